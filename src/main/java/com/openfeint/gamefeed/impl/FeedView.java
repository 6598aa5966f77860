/*
 * Contract for a view that shows, hides and refreshes feed items, and exposes them as a list.
 */
package com.openfeint.gamefeed.impl;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * View displays feeds items.
 */
public interface FeedView {

    void show();

    void hide();

    void refresh();

    List getItems();

    void setBackgroundDrawable(Drawable background);
}
