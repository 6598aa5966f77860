// Stand-in for the OpenFeint SDK: the game feed's state behind a FeedView. The stand-in loads
// no feed, so its item list stays empty.
package com.openfeint.gamefeed.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class GameFeedImpl {
    final Context context;
    final FeedView view;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List items = new ArrayList();
    byte[] body;
    Object config;

    GameFeedImpl(Context context, FeedView view) {
        this.context = context;
        this.view = view;
    }

    /** Whether a refresh turns to the next page; the stand-in's feed has no pages. */
    static boolean isRefreshNeeded() {
        return false;
    }

    /** The feed could not be loaded: hides its view. */
    static void reportFailure(final GameFeedImpl feed) {
        feed.handler.post(new Runnable() {
            @Override
            public void run() {
                feed.view.hide();
            }
        });
    }

    /** The feed is ready: redraws its view on the main thread. */
    void onFeedReady() {
        handler.post(new PanelRefresher(this));
    }

    /** The stand-in builds nothing from the config. */
    void parseConfig() throws IOException {
    }

    /** No config could be loaded: goes on without one. */
    void loadFallback() {
        config = null;
        onFeedReady();
    }
}
