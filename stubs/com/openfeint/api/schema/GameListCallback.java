// Stand-in for the OpenFeint SDK: the callback that receives the game list.
package com.openfeint.api.schema;

import java.util.List;

public abstract class GameListCallback extends ResultCallback {
    public abstract void onListLoaded(List result);

    @Override
    public final void onResult(List results) {
        onListLoaded(results);
    }
}
