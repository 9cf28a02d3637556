/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.beans;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** One shared instance per class, its @Bean fields filled with the shared instances of thisClass. */
public class BeanManager {
	private static final Map<Class<?>, Object> BEANS = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static synchronized <X> X registrationClass(Class<X> clazz) {
		Object bean = BEANS.get(clazz);
		if (bean != null) {
			return (X) bean;
		}
		try {
			Constructor<X> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			bean = constructor.newInstance();
			// registered before its fields are filled, so beans may refer to each other
			BEANS.put(clazz, bean);
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					Bean b = f.getAnnotation(Bean.class);
					if (b != null) {
						f.setAccessible(true);
						f.set(bean, registrationClass(b.thisClass()));
					}
				}
			}
			return (X) bean;
		} catch (ReflectiveOperationException e) {
			BEANS.remove(clazz);
			throw new IllegalStateException("cannot create " + clazz.getName(), e);
		}
	}
}
