/*
 * Declares two methods: one takes a string key and object value, one returns a string.
 */
package com.openfeint.internal.h;

public interface c {
	public void a(String key, Object value);
	public String a();
}
