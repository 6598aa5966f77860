// Stand-in for the OpenFeint SDK: told the HTTP status a request ended with.
package com.openfeint.internal.request;

public interface StatusHandler {
    void onStatus(int status);
}
