// Stand-in for the OpenFeint SDK: an error, named by its code.
package com.openfeint.internal.errors;

public final class ErrorEvent {
    public final String code;

    public ErrorEvent(String code) {
        this.code = code;
    }
}
