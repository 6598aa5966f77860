/*
 * Boolean property over an Account's flag field. Each call casts its argument to Account, so
 * another type throws ClassCastException.
 */
package com.openfeint.api.schema;

final class FlagAccessor
    extends com.openfeint.internal.schema.BooleanProperty
{
    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, boolean value)
    {
        ((Account)obj).flag = value;
    }

    @Override
    public final boolean get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((Account)obj).flag;
    }

    FlagAccessor()
    {
    }
}
