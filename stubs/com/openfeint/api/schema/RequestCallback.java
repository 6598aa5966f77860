// Stand-in for the OpenFeint SDK: the callback of an achievement unlock.
package com.openfeint.api.schema;

public abstract class RequestCallback {
    /** The unlock succeeded. */
    public void onSuccess() {
    }

    /** The unlock failed, for the given reason. */
    public abstract void onFailure(String reason);
}
