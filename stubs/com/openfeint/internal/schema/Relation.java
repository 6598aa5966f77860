// Stand-in for the OpenFeint SDK: a record that links to other records.
package com.openfeint.internal.schema;

public class Relation extends SchemaObject {
}
