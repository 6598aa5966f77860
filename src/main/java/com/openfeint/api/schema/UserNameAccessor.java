/*
 * String property over a UserRecord's userName field. Both get and set cast the object to
 * UserRecord before touching the field.
 */
package com.openfeint.api.schema;

final class UserNameAccessor
    extends com.openfeint.internal.schema.StringProperty
{
    @Override
    public final String get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((UserRecord)obj).userName;
    }

    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, String value)
    {
        ((UserRecord)obj).userName = value;
    }

    UserNameAccessor()
    {
    }
}
