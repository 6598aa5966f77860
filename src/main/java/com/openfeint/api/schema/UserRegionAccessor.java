/*
 * String property that reads and writes a UserRecord's region field. Passing a non-UserRecord
 * object makes the cast throw ClassCastException.
 */
package com.openfeint.api.schema;

final class UserRegionAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((UserRecord)obj).region;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((UserRecord)obj).region = value;
    }

    UserRegionAccessor()
    {
    }
}
