// Stand-in for the OpenFeint SDK: what is told the outcome of an ApiRequest.
package com.openfeint.api.schema;

public interface RequestHandler {
}
