/*
 * String property that reads and writes an Account's token field. Each access casts its argument
 * to Account before using it.
 */
package com.openfeint.api.schema;

final class TokenAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((Account)obj).token;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((Account)obj).token = value;
    }

    TokenAccessor()
    {
    }
}
