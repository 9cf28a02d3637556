/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.beans.entity;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Entity {
	String columnName();
}
