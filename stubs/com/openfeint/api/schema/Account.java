// Stand-in for the OpenFeint SDK: an account record; its fields are read and written by the
// accessors in this package.
package com.openfeint.api.schema;

public class Account extends com.openfeint.internal.schema.SchemaObject {
    public String name;
    public String token;
    public boolean flag;
    public boolean secondaryFlag;
}
