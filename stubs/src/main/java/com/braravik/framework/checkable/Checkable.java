/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.checkable;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Checkable {
	String regex();
}
