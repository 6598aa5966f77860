// Stand-in for the OpenFeint SDK: the callback of an achievement unlock.
package com.openfeint.api.schema;

public abstract class z {
    /** The unlock succeeded. */
    public void a() {
    }

    /** The unlock failed, for the given reason. */
    public abstract void a(String reason);
}
