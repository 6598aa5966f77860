// Stand-in for the OpenFeint SDK: a leaderboard, named by its id.
package com.openfeint.api.a;

public final class j {
    public final String id;

    public j(String id) {
        this.id = id;
    }
}
