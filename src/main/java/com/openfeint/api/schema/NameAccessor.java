/*
 * String property that reads and writes an Account's name field. Each call casts its argument to
 * Account first.
 */
package com.openfeint.api.schema;

final class NameAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((Account)obj).name;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((Account)obj).name = value;
    }

    NameAccessor()
    {
    }
}
