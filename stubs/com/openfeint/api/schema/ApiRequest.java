// Stand-in for the OpenFeint SDK: a request to the network's API. The stand-in sends none.
package com.openfeint.api.schema;

public abstract class ApiRequest {
}
