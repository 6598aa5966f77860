// Stand-in for the OpenFeint SDK: a double property of a record, read and written by key.
package com.openfeint.internal.schema;

public abstract class DoubleProperty {
    public abstract double get(SchemaObject obj);

    public abstract void set(SchemaObject obj, double value);
}
