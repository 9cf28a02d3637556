/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.nosql;

/** Query by example: Condition.init().is(entity) matches rows equal to its non-null @Entity fields. */
public class Condition {
	private Object example;

	public static Condition init() {
		return new Condition();
	}

	public Condition is(Object example) {
		this.example = example;
		return this;
	}

	Object getExample() {
		return example;
	}
}
