/*
 * Long property that reads and writes a ServerTimestamp's secondsSinceEpoch field. Get and set
 * both cast to ServerTimestamp, so other schema objects throw ClassCastException.
 */
package com.openfeint.api.schema;

final class SecondsSinceEpochAccessor
    extends com.openfeint.internal.schema.LongProperty
{
    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, long value)
    {
        ((ServerTimestamp)obj).secondsSinceEpoch = value;
    }

    @Override
    public final long get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((ServerTimestamp)obj).secondsSinceEpoch;
    }

    SecondsSinceEpochAccessor()
    {
    }
}
