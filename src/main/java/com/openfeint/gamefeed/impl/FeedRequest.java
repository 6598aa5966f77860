/*
 * HTTP GET request for the feed's JSON at the URL given at construction.
 */
package com.openfeint.gamefeed.impl;

import com.openfeint.gamefeed.internal.errors.ErrorCodes;
import com.openfeint.internal.errors.ErrorEvent;
import com.openfeint.internal.errors.ErrorReporter;
import com.openfeint.internal.log.OFLog;
import com.openfeint.internal.request.HttpRequest;

/**
 * Requests feed.json from the server.
 */
final class FeedRequest extends HttpRequest {
    private GameFeedImpl feed;
    private final String url;

    FeedRequest(GameFeedImpl feed, String url) {
        this.feed = feed;
        this.url = url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public void onResponse(int status, byte[] body) {
        // Only 2xx statuses count as success. For example, 304 or 404 go down the error path,
        // while 200 stores the body.
        if (status < 200 || status >= 300) {
            // handle the error failed to get feed.json
            ErrorEvent e = ErrorCodes.lookup("game_feed_items_load_failed");
            // The error is reported against the feed's context, then logged. After that the feed
            // is told of the failure through the static reportFailure.
            ErrorReporter.forContext(feed.context).report(e, "GameFeedImpl");
            OFLog.warn("GameFeedImpl", "Failed to get feed.json, response is:" + status);
            GameFeedImpl.reportFailure(feed);
        } else {
            // The body is stored on the feed before onFeedReady, so the feed can read it when it
            // is signalled.
            feed.body = body;
            OFLog.info("GameFeedImpl", "get feed json successfully");
            OFLog.debug(tag, "Feed body is:\n" + new String(body));

            feed.onFeedReady();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }
}
