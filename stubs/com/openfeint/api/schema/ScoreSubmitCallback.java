// Stand-in for the OpenFeint SDK: the callback of a score submission.
package com.openfeint.api.schema;

public abstract class ScoreSubmitCallback extends RequestCallback {
    /** The score was posted. */
    public abstract void onSuccess();

    /** Posting failed, for the given reason. */
    public abstract void onFailure(String reason);
}
