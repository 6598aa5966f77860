/*
 * String property that gets and sets a GameRecord's token field. Every access casts its argument
 * to GameRecord before touching the field.
 */
package com.openfeint.api.schema;

final class RecordTokenAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((GameRecord)obj).token;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((GameRecord)obj).token = value;
    }

    RecordTokenAccessor()
    {
    }
}
