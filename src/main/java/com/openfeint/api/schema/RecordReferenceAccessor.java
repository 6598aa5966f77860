/*
 * Object property over a GameRecord's items field. The class passed to the constructor goes
 * straight to ObjectProperty. On set, the value must be a Relation or the cast throws.
 */
package com.openfeint.api.schema;

final class RecordReferenceAccessor
    extends com.openfeint.internal.schema.ObjectProperty
{
    RecordReferenceAccessor(Class type)
    {
        super(type);
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, com.openfeint.internal.schema.SchemaObject value)
    {
        ((GameRecord)obj).items = (com.openfeint.internal.schema.Relation)value;
    }

    @Override
    public final com.openfeint.internal.schema.SchemaObject get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((GameRecord)obj).items;
    }
}
