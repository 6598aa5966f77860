// Stand-in for the OpenFeint SDK: the callback of a score submission.
package com.openfeint.api.schema;

public abstract class aa extends z {
    /** The score was posted. */
    public abstract void a();

    /** Posting failed, for the given reason. */
    public abstract void a(String reason);
}
