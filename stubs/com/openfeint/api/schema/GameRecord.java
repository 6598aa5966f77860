// Stand-in for the OpenFeint SDK: a game's record; its fields are read and written by the
// accessors in this package.
package com.openfeint.api.schema;

public class GameRecord extends com.openfeint.internal.schema.SchemaObject {
    public double rating;
    public String token;
    public UserRecord owner;
    public com.openfeint.internal.schema.Relation items;
}
