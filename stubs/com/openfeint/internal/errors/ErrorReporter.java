// Stand-in for the OpenFeint SDK: reports errors; the stand-in logs them.
package com.openfeint.internal.errors;

import android.content.Context;

import com.openfeint.internal.log.OFLog;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static ErrorReporter forContext(Context context) {
        return new ErrorReporter();
    }

    public void report(ErrorEvent event, String tag) {
        OFLog.error(tag, "error: " + event.code);
    }
}
