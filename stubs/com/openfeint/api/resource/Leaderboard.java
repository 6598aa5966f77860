// Stand-in for the OpenFeint SDK: a leaderboard, named by its id.
package com.openfeint.api.resource;

public final class Leaderboard {
    public final String id;

    public Leaderboard(String id) {
        this.id = id;
    }
}
