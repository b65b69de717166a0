package com.l99.firsttime.utils;

import java.util.UUID;

/**
 * A new random GUID per instance; toString() gives it in the usual 36-character form.
 */
public class GuidCreator {

	private final String guid = UUID.randomUUID().toString();

	@Override
	public String toString() {
		return guid;
	}

}
