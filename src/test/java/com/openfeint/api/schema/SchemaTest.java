/*
 * Checks that a schema descriptor creates instances of the class it describes, and that a named
 * property writes the matching field. For a string property it also reads the value back through
 * get. OpenFeint's shared state is reset before each test.
 */
package com.openfeint.api.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.OpenFeint;
import com.openfeint.internal.schema.Descriptor;
import com.openfeint.internal.schema.LongProperty;
import com.openfeint.internal.schema.SchemaObject;
import com.openfeint.internal.schema.StringProperty;

import org.junit.Before;
import org.junit.Test;

public class SchemaTest {

	@Before
	public void setUp() {
		OpenFeint.reset();
	}

	@Test
	public void aDescriptorsPropertySetsItsField() {
		Descriptor timestamps = ServerTimestamp.describe();
		SchemaObject timestamp = timestamps.create();
		((LongProperty) timestamps.properties.get("seconds_since_epoch")).set(timestamp, 42L);
		assertEquals(42L, ((ServerTimestamp) timestamp).secondsSinceEpoch);

		Descriptor users = CurrentUser.describe();
		SchemaObject user = users.create();
		assertTrue(user instanceof CurrentUser);
		StringProperty name = (StringProperty) users.properties.get("user_name");
		name.set(user, "dora");
		assertEquals("dora", ((CurrentUser) user).userName);
		assertEquals("dora", name.get(user));
	}
}
