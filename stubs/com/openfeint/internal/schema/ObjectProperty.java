// Stand-in for the OpenFeint SDK: a property of a record that holds another record of the
// given class.
package com.openfeint.internal.schema;

public abstract class ObjectProperty {
    public final Class type;

    public ObjectProperty(Class type) {
        this.type = type;
    }

    public abstract SchemaObject get(SchemaObject obj);

    public abstract void set(SchemaObject obj, SchemaObject value);
}
