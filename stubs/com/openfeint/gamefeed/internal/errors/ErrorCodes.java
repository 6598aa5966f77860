// Stand-in for the OpenFeint SDK: the game feed's errors, looked up by code.
package com.openfeint.gamefeed.internal.errors;

import com.openfeint.internal.errors.ErrorEvent;

public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static ErrorEvent lookup(String code) {
        return new ErrorEvent(code);
    }
}
