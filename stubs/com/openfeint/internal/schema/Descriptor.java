// Stand-in for the OpenFeint SDK: describes a record class: its name, a way to create one,
// and its properties by key (each a *Property that reads and writes one field).
package com.openfeint.internal.schema;

import java.util.HashMap;
import java.util.Map;

public abstract class Descriptor {
    public final Class type;
    public final String name;
    public final Map<String, Object> properties = new HashMap<String, Object>();

    public Descriptor(Class type, String name) {
        this.type = type;
        this.name = name;
    }

    /** A new, empty record of the described class. */
    public abstract SchemaObject create();
}
