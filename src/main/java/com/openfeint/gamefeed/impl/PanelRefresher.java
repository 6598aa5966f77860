/*
 * Runnable wrapper that asks the feed's view to refresh when run.
 */
package com.openfeint.gamefeed.impl;

final class PanelRefresher implements Runnable {
    private GameFeedImpl feed;

    PanelRefresher(GameFeedImpl feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        feed.view.refresh();
    }
}
