/*
 * String property over a UserRecord's resourceName field. Both get and set cast their argument to
 * UserRecord, so a mismatched object throws ClassCastException.
 */
package com.openfeint.api.schema;

final class ResourceNameAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((UserRecord)obj).resourceName;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((UserRecord)obj).resourceName = value;
    }

    ResourceNameAccessor()
    {
    }
}
