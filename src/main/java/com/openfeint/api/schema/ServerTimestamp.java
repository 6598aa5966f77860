/*
 * Schema object holding a server time as both a Date and a seconds count.
 */
package com.openfeint.api.schema;

import java.util.Date;

public class ServerTimestamp extends com.openfeint.internal.schema.SchemaObject {
  public Date timestamp;
  public long secondsSinceEpoch;

  /**
   * Builds a descriptor named "server_timestamp" that maps the key "timestamp" to the Date field
   * and "seconds_since_epoch" to the long field.
   */
  public static com.openfeint.internal.schema.Descriptor describe() {
    com.openfeint.internal.schema.Descriptor descriptor = new ServerTimestampDescriptor(ServerTimestamp.class, "server_timestamp");
    descriptor.properties.put("timestamp", new TimestampAccessor());
    descriptor.properties.put("seconds_since_epoch", new SecondsSinceEpochAccessor());
    return descriptor;
  }
}
