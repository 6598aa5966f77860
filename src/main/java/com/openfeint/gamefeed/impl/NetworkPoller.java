/*
 * Runnable that checks whether the network is available. While it is not, the check reposts itself
 * on the feed's handler every 15000 ms. Once the network is available it only logs and stops
 * rescheduling.
 */
package com.openfeint.gamefeed.impl;

import com.openfeint.internal.NetworkMonitor;
import com.openfeint.internal.log.OFLog;

final class NetworkPoller implements Runnable {

    private GameFeedImpl feed;

    NetworkPoller(GameFeedImpl feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        OFLog.debug("GameFeedImpl", "Timer!Trying to test the network");
        if (NetworkMonitor.instance().isAvailable()) {
            OFLog.debug("GameFeedImpl", "Timer!network available now");
        } else {
            OFLog.error("GameFeedImpl", "Timer!network is still not available");
            feed.handler.postDelayed(this, 15000L);
        }
    }
}
