// Stand-in for the OpenFeint SDK: the game feed's state behind a FeedView. It loads config.json
// from the SDK's storage and runs the feed's refreshers and network poller on its handler; the
// feed's server is not rebuilt, so its item list stays empty.
package com.openfeint.gamefeed.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.internal.ui.Storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GameFeedImpl {
    private static final String CONFIG = "config.json";

    final Context context;
    final FeedView view;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List items = new ArrayList();
    byte[] body;
    Object config;

    public GameFeedImpl(Context context, FeedView view) {
        this.context = context;
        this.view = view;
    }

    /** Loads config.json: read when the file is in the SDK's storage, the fallback when not. */
    public void start() {
        ConfigLoader loader = new ConfigLoader(this);
        if (new File(Storage.resolvePath(CONFIG)).isFile()) {
            loader.onSuccess(CONFIG);
        } else {
            loader.onError();
        }
    }

    /** Removes what the feed has posted on its handler, which stops the network poller. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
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

    /** The feed is ready: redraws its view, then syncs its items and polls the network. */
    void onFeedReady() {
        handler.post(new PanelRefresher(this));
        handler.post(new FeedRefresher(this, null));
        handler.post(new NetworkPoller(this));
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
