/*
 * Runnable that starts one feed sync task when it runs.
 */
package com.openfeint.gamefeed.impl;

import com.openfeint.internal.request.ResultHandler;

/**
 * Pull the feed to get the latest data.
 */
final class FeedRefresher implements Runnable {
    final GameFeedImpl feed;
    private ResultHandler listener;

    public FeedRefresher(GameFeedImpl feed, ResultHandler listener) {
        this.feed = feed;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean isPageTurning = GameFeedImpl.isRefreshNeeded();
        // The offset is the number of items already held, so with 20 items the next sync starts at
        // 20.
        int offset = feed.items.size();
        new FeedSyncTask(this, listener, isPageTurning, offset).execute();
    }
}
