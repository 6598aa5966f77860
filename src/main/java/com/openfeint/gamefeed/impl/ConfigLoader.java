/*
 * Callback that turns a downloaded config path into parsed JSON on the feed. On success it reads
 * the file into feed.config, starts a background parse thread, then tells the feed it is ready.
 * Any failure on the way logs an error and makes the feed load its fallback.
 */
package com.openfeint.gamefeed.impl;

import com.openfeint.internal.JsonReader;
import com.openfeint.internal.log.OFLog;
import com.openfeint.internal.ui.SimpleCallback;
import com.openfeint.internal.ui.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads the config.json and parses it.
 */
final class ConfigLoader extends SimpleCallback {

    final GameFeedImpl feed;

    ConfigLoader(GameFeedImpl feed) {
        this.feed = feed;
    }

    /**
     * When failed to load the config.json
     */
    @Override
    public void onError() {
        OFLog.error("GameFeedImpl", "failed initManifestJson");
        feed.loadFallback();
    }

    /**
     * When config.json loaded successfully.
     *
     * @param path the path of config.json
     */
    @Override
    public void onSuccess(String path) {
        try {
            // The path is resolved through Storage first, so relative and stored paths map to a
            // real file.
            InputStream inputStream = new FileInputStream(new File(Storage.resolvePath(path)));
            try {
                feed.config = JsonReader.read(inputStream);
            } finally {
                // The stream is closed in finally, even when JSON parsing throws.
                inputStream.close();
            }
            if (feed.config != null) {
                OFLog.info("GameFeedImpl", "load config.json successfully");
            }
            // The parse thread runs at the same time as onFeedReady, so the ready call does not
            // wait for parsing to finish.
            new ConfigParseThread(this).start();
            feed.onFeedReady();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from onFeedReady, ends up in the same fallback path.
            onError();
        }
    }
}
