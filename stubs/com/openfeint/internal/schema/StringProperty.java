// Stand-in for the OpenFeint SDK: a String property of a record, read and written by key.
package com.openfeint.internal.schema;

public abstract class StringProperty {
    public abstract String get(SchemaObject obj);

    public abstract void set(SchemaObject obj, String value);
}
