// Stand-in for the OpenFeint SDK: a long property of a record, read and written by key.
package com.openfeint.internal.schema;

public abstract class LongProperty {
    public abstract long get(SchemaObject obj);

    public abstract void set(SchemaObject obj, long value);
}
