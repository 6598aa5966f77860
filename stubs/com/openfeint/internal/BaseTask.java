// Stand-in for the OpenFeint SDK: the base of the SDK's callbacks and models.
package com.openfeint.internal;

public abstract class BaseTask {
}
