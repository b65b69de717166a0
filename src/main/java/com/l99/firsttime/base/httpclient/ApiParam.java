package com.l99.firsttime.base.httpclient;

import java.io.Serializable;

import org.apache.http.NameValuePair;

/**
 * One request parameter. The value keeps its own type; getValue() gives its text form, which is
 * what goes into the query string or the form body.
 */
public class ApiParam<T> implements NameValuePair, Serializable {

	private static final long serialVersionUID = 1L;

	public final String name;

	public final T value;

	public ApiParam(String name, T value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Null stays null (a query string then carries the name with an empty value). A whole number
	 * read back from a draft's JSON arrives as a Double; it keeps the text it was sent with ("40",
	 * not "40.0").
	 */
	@Override
	public String getValue() {
		if (value instanceof Double && (Double) value == Math.rint((Double) value)
				&& !Double.isInfinite((Double) value)) {
			return Long.toString(((Double) value).longValue());
		}
		return value == null ? null : value.toString();
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}

}
