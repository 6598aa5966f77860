// Stand-in for the OpenFeint SDK: the callback that receives the game list.
package com.openfeint.api.schema;

import java.util.List;

public abstract class l extends ResultCallback {
    public abstract void a(List result);

    @Override
    public final void onResult(List results) {
        a(results);
    }
}
