// Stand-in for the OpenFeint SDK: the base of every record a Descriptor describes.
package com.openfeint.internal.schema;

public abstract class SchemaObject {
}
