/*
 * Thread started by ConfigLoader that parses the feed's config through the loader's feed
 * reference. Only IOException is caught here; other exceptions are not handled in this method.
 */
package com.openfeint.gamefeed.impl;

import com.openfeint.internal.log.OFLog;

import java.io.IOException;

final class ConfigParseThread extends Thread {
    private ConfigLoader loader;

    ConfigParseThread(ConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {

        OFLog.debug("GameFeedImpl", "parsing config process begin");

        try {
            // Runs off the caller's thread. An IOException loads the fallback.
            loader.feed.parseConfig();
        } catch (IOException e) {
            e.printStackTrace();
            loader.onError();
        }
    }
}
