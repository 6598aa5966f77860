// Stand-in for the OpenFeint SDK: fetches feed items from the given offset. The stand-in has no
// network, so there is nothing to fetch.
package com.openfeint.gamefeed.impl;

import com.openfeint.internal.log.OFLog;
import com.openfeint.internal.request.ResultHandler;

final class FeedSyncTask {
    private final int offset;

    FeedSyncTask(FeedRefresher refresher, ResultHandler listener, boolean isPageTurning, int offset) {
        this.offset = offset;
    }

    void execute() {
        OFLog.debug("GameFeedImpl", "no feed items to sync from offset " + offset);
    }
}
