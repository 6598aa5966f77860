/*
 * Filter that sends text through Patterns.encoder and reports the permissive pattern.
 */
package com.openfeint.gamefeed.impl;

import java.util.regex.Pattern;

final class EncodedTextFilter implements FeedTextFilter {
    @Override
    public String filter(String text) {
        return Patterns.encoder.filter(text);
    }

    @Override
    public Pattern pattern() {
        return Patterns.permissive;
    }
}
