/*
 * Boolean property over an Account's secondaryFlag field, kept separate from the primary flag
 * accessor. Each call casts its argument to Account.
 */
package com.openfeint.api.schema;

final class SecondaryFlagAccessor
    extends com.openfeint.internal.schema.BooleanProperty
{
    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, boolean value)
    {
        ((Account)obj).secondaryFlag = value;
    }

    @Override
    public final boolean get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((Account)obj).secondaryFlag;
    }

    SecondaryFlagAccessor()
    {
    }
}
