// Stand-in for the OpenFeint SDK: where the game feed strip is aligned (the app asks for BOTTOM).
package com.openfeint.gamefeed;

public enum GameFeedAlignment {
    BOTTOM
}
