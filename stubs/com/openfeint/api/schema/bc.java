// Stand-in for the OpenFeint SDK: a score to post to a leaderboard.
package com.openfeint.api.schema;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.a.j;

public final class bc {
    private final long score;

    public bc(long score) {
        this.score = score;
    }

    /** Submits this score to the leaderboard; the callback is answered on the main thread. */
    public void a(j leaderboard, aa callback) {
        OpenFeint.submit(leaderboard.id, score, callback);
    }
}
