/*
 * Abstract task whose subclasses receive a list of results through onResult.
 */
package com.openfeint.api.schema;

import com.openfeint.internal.BaseTask;

import java.util.List;

public abstract class ResultCallback extends BaseTask {
  public abstract void onResult(List results);
}
