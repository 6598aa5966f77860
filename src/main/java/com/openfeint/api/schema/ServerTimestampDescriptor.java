/*
 * Descriptor whose create returns a new, empty ServerTimestamp. The type and name are passed to
 * Descriptor unchanged.
 */
package com.openfeint.api.schema;

final class ServerTimestampDescriptor
    extends com.openfeint.internal.schema.Descriptor
{
    ServerTimestampDescriptor(Class type, String name)
    {
        super(type, name);
    }

    @Override
    public final com.openfeint.internal.schema.SchemaObject create()
    {
        return new ServerTimestamp();
    }
}
