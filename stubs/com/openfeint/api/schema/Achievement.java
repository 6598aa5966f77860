// Stand-in for the OpenFeint SDK: an achievement, named by its id.
package com.openfeint.api.schema;

import com.openfeint.api.OpenFeint;

public final class Achievement {
    private final String id;

    public Achievement(String id) {
        this.id = id;
    }

    /** Unlocks this achievement; the callback is answered on the main thread. */
    public void unlock(RequestCallback callback) {
        OpenFeint.unlock(id, callback);
    }
}
