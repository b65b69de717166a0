/*
 * Stand-in for the app's bundled Gson copy: thrown when the text is not the JSON that was asked for.
 */
package com.google.l99gson;

public class JsonSyntaxException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JsonSyntaxException(Throwable cause) {
		super(cause);
	}
}
