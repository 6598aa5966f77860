// Stand-in for the OpenFeint SDK: the entry point. It starts the SDK with the app's delegate,
// answers the game-list requests, and keeps everything it is handed so tests can read it back.
package com.openfeint.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.api.schema.ResultCallback;
import com.openfeint.api.schema.ScoreSubmitCallback;
import com.openfeint.api.schema.SavedGameListCallback;
import com.openfeint.api.schema.GameListCallback;
import com.openfeint.api.schema.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public final class OpenFeint {

    /** The reason every request fails with while no player is signed in. */
    public static final String NOT_SIGNED_IN = "No player is signed in";

    /** Names recorded by {@link #listsAskedFor()}. */
    public static final String GAME_LIST = "game list";
    public static final String SAVED_GAME_LIST = "saved game list";

    /** One score handed to a leaderboard. */
    public static final class SubmittedScore {
        public final String leaderboardId;
        public final long score;

        SubmittedScore(String leaderboardId, long score) {
            this.leaderboardId = leaderboardId;
            this.score = score;
        }

        @Override
        public String toString() {
            return leaderboardId + ":" + score;
        }
    }

    private static Context context;
    private static OpenFeintDelegate delegate;
    private static boolean signedIn;
    private static final List<String> unlockedAchievements = new ArrayList<String>();
    private static final List<SubmittedScore> submittedScores = new ArrayList<SubmittedScore>();
    private static final List<String> listsAskedFor = new ArrayList<String>();

    private OpenFeint() {
    }

    /** Starts the SDK with the app's context (for its files and the network) and delegate. */
    public static synchronized void init(Context context, OpenFeintDelegate delegate) {
        OpenFeint.context = context;
        OpenFeint.delegate = delegate;
    }

    /** The context the SDK was started with, or null before init. */
    public static synchronized Context context() {
        return context;
    }

    /** Asks for the game list; the callback gets an empty list on the main thread. */
    public static void requestGameList(GameListCallback callback) {
        requestList(GAME_LIST, callback);
    }

    /** Asks for the saved game list; the callback gets an empty list on the main thread. */
    public static void requestSavedGameList(SavedGameListCallback callback) {
        requestList(SAVED_GAME_LIST, callback);
    }

    /** Unlocks an achievement (called by Achievement). */
    public static void unlock(String achievementId, final RequestCallback callback) {
        final boolean ok;
        synchronized (OpenFeint.class) {
            unlockedAchievements.add(achievementId);
            ok = signedIn;
        }
        answer(ok, callback);
    }

    /** Submits a score to a leaderboard (called by Score). */
    public static void submit(String leaderboardId, long score, final ScoreSubmitCallback callback) {
        final boolean ok;
        synchronized (OpenFeint.class) {
            submittedScores.add(new SubmittedScore(leaderboardId, score));
            ok = signedIn;
        }
        answer(ok, callback);
    }

    /** Answers a request on the main thread: success when a player is signed in. */
    private static void answer(final boolean ok, final RequestCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(NOT_SIGNED_IN);
                }
            }
        });
    }

    private static void requestList(String name, final ResultCallback callback) {
        synchronized (OpenFeint.class) {
            listsAskedFor.add(name);
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new ArrayList());
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** For tests only: signs a player in (requests then succeed) or out. */
    public static synchronized void setSignedIn(boolean signedIn) {
        OpenFeint.signedIn = signedIn;
    }

    /** For tests only: forgets the delegate, the sign-in and everything recorded. */
    public static synchronized void reset() {
        delegate = null;
        signedIn = false;
        unlockedAchievements.clear();
        submittedScores.clear();
        listsAskedFor.clear();
    }

    public static synchronized OpenFeintDelegate delegate() {
        return delegate;
    }

    public static synchronized List<String> unlockedAchievements() {
        return new ArrayList<String>(unlockedAchievements);
    }

    public static synchronized List<SubmittedScore> submittedScores() {
        return new ArrayList<SubmittedScore>(submittedScores);
    }

    public static synchronized List<String> listsAskedFor() {
        return new ArrayList<String>(listsAskedFor);
    }
}
