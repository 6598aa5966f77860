// Stand-in for the OpenFeint SDK: where the SDK's files live, the app's own files directory.
package com.openfeint.internal.ui;

import com.openfeint.api.OpenFeint;

import java.io.File;

public final class Storage {
    private Storage() {
    }

    /** The path of the given file in the files directory of the context the SDK was started with. */
    public static String resolvePath(String path) {
        return new File(OpenFeint.context().getFilesDir(), path).getPath();
    }
}
