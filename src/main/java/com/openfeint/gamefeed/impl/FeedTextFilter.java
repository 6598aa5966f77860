/*
 * Contract for feed text filters: a text transform plus an associated Pattern.
 */
package com.openfeint.gamefeed.impl;

import java.util.regex.Pattern;

interface FeedTextFilter {

    String filter(String text);

    Pattern pattern();
}
