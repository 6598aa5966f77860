// Stand-in for the OpenFeint SDK: what is told the result of a feed sync.
package com.openfeint.internal.request;

public interface ResultHandler {
}
