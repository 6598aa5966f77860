// Stand-in for the OpenFeint SDK: a boolean property of a record, read and written by key.
package com.openfeint.internal.schema;

public abstract class BooleanProperty {
    public abstract boolean get(SchemaObject obj);

    public abstract void set(SchemaObject obj, boolean value);
}
