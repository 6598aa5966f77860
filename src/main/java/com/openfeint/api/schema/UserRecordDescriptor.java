/*
 * Descriptor whose create builds a new, empty UserRecord. The type and name are forwarded to
 * Descriptor.
 */
package com.openfeint.api.schema;

final class UserRecordDescriptor
    extends com.openfeint.internal.schema.Descriptor
{
    UserRecordDescriptor(Class type, String name)
    {
        super(type, name);
    }

    @Override
    public final com.openfeint.internal.schema.SchemaObject create()
    {
        return new UserRecord();
    }
}
