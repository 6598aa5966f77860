/*
 * Filter that passes text through untouched and reports the permissive pattern. It differs from
 * the plain filter only in that pattern.
 */
package com.openfeint.gamefeed.impl;

import java.util.regex.Pattern;

final class RawTextFilter implements FeedTextFilter {
    @Override
    public String filter(String inputString) {
        return inputString;
    }


    @Override
    public Pattern pattern() {
        return Patterns.permissive;
    }
}
