// Stand-in for the OpenFeint SDK: a score to post to a leaderboard.
package com.openfeint.api.schema;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;

public final class Score {
    private final long score;

    public Score(long score) {
        this.score = score;
    }

    /** Submits this score to the leaderboard; the callback is answered on the main thread. */
    public void submitTo(Leaderboard leaderboard, ScoreSubmitCallback callback) {
        OpenFeint.submit(leaderboard.id, score, callback);
    }
}
