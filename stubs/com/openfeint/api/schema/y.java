// Stand-in for the OpenFeint SDK: an achievement, named by its id.
package com.openfeint.api.schema;

import com.openfeint.api.OpenFeint;

public final class y {
    private final String id;

    public y(String id) {
        this.id = id;
    }

    /** Unlocks this achievement; the callback is answered on the main thread. */
    public void a(z callback) {
        OpenFeint.unlock(id, callback);
    }
}
