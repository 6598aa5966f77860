// Stand-in for the OpenFeint SDK: the patterns of text the feed's text filters accept, and the
// encoder that EncodedTextFilter uses.
package com.openfeint.gamefeed.impl;

import android.net.Uri;

import java.util.regex.Pattern;

final class Patterns {
    /** Any text. */
    static final Pattern permissive = Pattern.compile(".*", Pattern.DOTALL);

    /** Text without markup characters. */
    static final Pattern plain = Pattern.compile("[^<>&]*");

    /** URL-encodes text. */
    static final Encoder encoder = new Encoder();

    static final class Encoder {
        String filter(String text) {
            return Uri.encode(text);
        }
    }

    private Patterns() {
    }
}
