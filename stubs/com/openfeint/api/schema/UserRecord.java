// Stand-in for the OpenFeint SDK: a player's record, read and written through its descriptor.
package com.openfeint.api.schema;

public class UserRecord extends com.openfeint.internal.schema.SchemaObject {
    public String region;
    public String userName;
    public String resourceName;

    /** Property keys are "region", "user_name" and "resource_name". */
    public static com.openfeint.internal.schema.Descriptor describe() {
        com.openfeint.internal.schema.Descriptor descriptor = new UserRecordDescriptor(UserRecord.class, "user");
        descriptor.properties.put("region", new UserRegionAccessor());
        descriptor.properties.put("user_name", new UserNameAccessor());
        descriptor.properties.put("resource_name", new ResourceNameAccessor());
        return descriptor;
    }
}
