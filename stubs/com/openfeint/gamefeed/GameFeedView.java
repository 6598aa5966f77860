// Stand-in for the OpenFeint SDK: the game feed view. Here it is a plain placeholder strip (a
// dark bar with a short label) that shows where the feed would be; it loads no feed items.
package com.openfeint.gamefeed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.openfeint.gamefeed.impl.FeedView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GameFeedView extends LinearLayout implements FeedView {

    /**
     * The strip starts hidden until a(View). The options (the app passes only the alignment,
     * BOTTOM) are left to the layout the strip is added to.
     */
    public GameFeedView(Context context, Map<String, Object> options) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
        setPadding(8, 8, 8, 8);
        TextView label = new TextView(context);
        label.setText("Game feed");
        label.setTextColor(Color.WHITE);
        addView(label);
        setVisibility(GONE);
    }

    /** Shows the strip over the given view (the game's surface). */
    public void a(View over) {
        show();
    }

    /** Closes the strip (the title calls this when the player leaves it). */
    public void f() {
        hide();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public List getItems() {
        return Collections.EMPTY_LIST;
    }
}
