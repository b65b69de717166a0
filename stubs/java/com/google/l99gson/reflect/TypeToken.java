/*
 * Stand-in for the app's bundled Gson copy: captures the generic type of an anonymous subclass,
 * as in new TypeToken<List<Foo>>(){}.getType().
 */
package com.google.l99gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {

	private final Type type;

	protected TypeToken() {
		type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public Type getType() {
		return type;
	}
}
