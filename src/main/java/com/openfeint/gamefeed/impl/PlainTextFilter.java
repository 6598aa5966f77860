/*
 * Filter that returns text unchanged and reports the plain pattern rather than the permissive one.
 */
package com.openfeint.gamefeed.impl;

import java.util.regex.Pattern;

final class PlainTextFilter implements FeedTextFilter {
    @Override
    public String filter(String text) {
        return text;
    }

    @Override
    public Pattern pattern() {
        return Patterns.plain;
    }
}
