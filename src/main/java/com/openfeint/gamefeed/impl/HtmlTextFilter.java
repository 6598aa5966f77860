package com.openfeint.gamefeed.impl;

import android.text.TextUtils;

import java.util.regex.Pattern;

final class HtmlTextFilter implements FeedTextFilter {
    @Override
    public String filter(String text) {
        // Escapes HTML special characters into entities. For example, "a<b" becomes "a&lt;b".
        return TextUtils.htmlEncode(text);
    }

    @Override
    public Pattern pattern() {
        return Patterns.permissive;
    }

}
