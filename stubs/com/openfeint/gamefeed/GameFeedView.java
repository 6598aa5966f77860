// Stand-in for the OpenFeint SDK: the game feed view, a plain placeholder strip (a dark bar with
// a short label) that shows where the feed would be, with the feed (GameFeedImpl) behind it.
package com.openfeint.gamefeed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.openfeint.gamefeed.impl.FeedParameters;
import com.openfeint.gamefeed.impl.FeedView;
import com.openfeint.gamefeed.impl.GameFeedImpl;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GameFeedView extends LinearLayout implements FeedView {
    private final GameFeedImpl feed;

    /**
     * The strip starts hidden until open(View). The options (the app passes only the alignment,
     * BOTTOM) are kept in FeedParameters; the placement is left to the layout the strip is in.
     */
    public GameFeedView(Context context, Map<String, Object> options) {
        super(context);
        FeedParameters.putAll(options);
        feed = new GameFeedImpl(context, this);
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

    /** Shows the strip over the given view (the game's surface) and starts the feed. */
    public void open(View over) {
        show();
        feed.start();
    }

    /** Closes the strip and stops the feed (the title calls this when the player leaves it). */
    public void close() {
        hide();
        feed.stop();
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
