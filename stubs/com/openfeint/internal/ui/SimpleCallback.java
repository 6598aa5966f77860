// Stand-in for the OpenFeint SDK: the callback of a file load: the path on success, or an error.
package com.openfeint.internal.ui;

public abstract class SimpleCallback {
    public abstract void onSuccess(String path);

    public abstract void onError();
}
