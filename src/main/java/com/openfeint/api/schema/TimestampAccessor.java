/*
 * Date property over a ServerTimestamp's timestamp field. Set stores the given Date reference as
 * is. Get returns that same reference.
 */
package com.openfeint.api.schema;

import java.util.Date;

final class TimestampAccessor
    extends com.openfeint.internal.schema.DateProperty
{
    @Override
    public final void set(com.openfeint.internal.schema.SchemaObject obj, Date value)
    {
        ((ServerTimestamp)obj).timestamp = value;
    }

    @Override
    public final Date get(com.openfeint.internal.schema.SchemaObject obj)
    {
        return ((ServerTimestamp)obj).timestamp;
    }

    TimestampAccessor()
    {
    }
}
