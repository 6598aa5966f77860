// Stand-in for the OpenFeint SDK: the delegate base class the app subclasses and hands to
// OpenFeint.init. The app overrides nothing, so it has no members.
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
