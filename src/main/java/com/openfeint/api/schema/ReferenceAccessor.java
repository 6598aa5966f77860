/*
 * Object property linking a GameRecord to its owner. The constructor hands the type to
 * ObjectProperty. On set, the value is cast to UserRecord, so any other SchemaObject throws
 * ClassCastException.
 */
package com.openfeint.api.schema;

final class ReferenceAccessor
    extends com.openfeint.internal.schema.ObjectProperty
{
    ReferenceAccessor(Class type)
    {
        super(type);
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, com.openfeint.internal.schema.SchemaObject value)
    {
        ((GameRecord)obj).owner = (UserRecord)value;
    }

    @Override
    public final com.openfeint.internal.schema.SchemaObject get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((GameRecord)obj).owner;
    }
}
