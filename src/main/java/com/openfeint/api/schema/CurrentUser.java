/*
 * UserRecord subtype whose describe returns a CurrentUserDescriptor registered under the name
 * "current_user".
 */
package com.openfeint.api.schema;

public class CurrentUser extends UserRecord {
  public static com.openfeint.internal.schema.Descriptor describe() {
    return new CurrentUserDescriptor(CurrentUser.class, "current_user");
  }
}
