// Stand-in for the OpenFeint SDK: the descriptor of the signed-in player's record. It carries
// UserRecord's properties, since CurrentUser is a UserRecord and adds none of its own.
package com.openfeint.api.schema;

final class CurrentUserDescriptor extends com.openfeint.internal.schema.Descriptor {
    CurrentUserDescriptor(Class type, String name) {
        super(type, name);
        properties.putAll(UserRecord.describe().properties);
    }

    @Override
    public com.openfeint.internal.schema.SchemaObject create() {
        return new CurrentUser();
    }
}
