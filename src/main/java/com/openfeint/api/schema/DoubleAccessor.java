/*
 * Double property that reads and writes a GameRecord's rating field. Any other SchemaObject
 * subtype fails the cast with a ClassCastException.
 */
package com.openfeint.api.schema;

final class DoubleAccessor
    extends com.openfeint.internal.schema.DoubleProperty
{
    @Override
    public final double get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((GameRecord)obj).rating;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, double value)
    {
        ((GameRecord)obj).rating = value;
    }

    DoubleAccessor()
    {
    }
}
