/*
 * Stand-in for the app's bundled Gson copy (package com.google.l99gson), which no registry serves.
 * It hands the work on to com.google.code.gson:gson, with only the members the app calls.
 */
package com.google.l99gson;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class Gson {

	private final com.google.gson.Gson gson = new com.google.gson.Gson();

	public String toJson(Object src) {
		return gson.toJson(src);
	}

	public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
		return fromJson(json, (Type) classOfT);
	}

	@SuppressWarnings("unchecked")
	public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
		try {
			T result = gson.fromJson(json, typeOfT);
			if (result instanceof Map && !(result instanceof LinkedHashMap)) {
				result = (T) new LinkedHashMap<Object, Object>((Map<?, ?>) result);
			}
			return result;
		} catch (com.google.gson.JsonParseException e) {
			throw new JsonSyntaxException(e);
		}
	}
}
