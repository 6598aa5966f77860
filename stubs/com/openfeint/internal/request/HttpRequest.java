// Stand-in for the OpenFeint SDK: an HTTP request to the network, described by its method and
// URL and answered through onResponse. The stand-in never sends one.
package com.openfeint.internal.request;

public abstract class HttpRequest {
    /** Log tag. */
    protected final String tag = "HttpRequest";

    public abstract String getMethod();

    public abstract String getUrl();

    public abstract void onResponse(int status, byte[] body);
}
