/*
 * Abstract base for model types that adds nothing to BaseTask.
 */
package com.openfeint.api.schema;

import com.openfeint.internal.BaseTask;

public abstract class BaseModel extends BaseTask {
}
