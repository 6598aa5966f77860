// Stand-in for the OpenFeint SDK: a date property of a record, read and written by key.
package com.openfeint.internal.schema;

import java.util.Date;

public abstract class DateProperty {
    public abstract Date get(SchemaObject obj);

    public abstract void set(SchemaObject obj, Date value);
}
