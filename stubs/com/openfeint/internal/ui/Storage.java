// Stand-in for the OpenFeint SDK: where the SDK's files live. The stand-in keeps no files of its
// own, so a path resolves to itself.
package com.openfeint.internal.ui;

public final class Storage {
    private Storage() {
    }

    public static String resolvePath(String path) {
        return path;
    }
}
