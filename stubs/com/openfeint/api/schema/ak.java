// Stand-in for the OpenFeint SDK: the callback that receives the saved game list.
package com.openfeint.api.schema;

import java.util.List;

public abstract class ak extends ResultCallback {
    public abstract void a(List result);

    @Override
    public final void onResult(List results) {
        a(results);
    }
}
