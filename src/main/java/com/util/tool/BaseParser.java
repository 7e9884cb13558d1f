package com.util.tool;

import com.google.gson.Gson;

/** Turns a reply's JSON text into its model; the type of RequestVo.jsonParser. */
public class BaseParser<T> {

	private final Class<T> type;

	/**
	 * Protected: a subclass fixes the model class, as UpLoadImgParser does.
	 */
	protected BaseParser(Class<T> type) {
		this.type = type;
	}

	public T parseJSON(String json) {
		// Null or empty text gives null.
		return new Gson().fromJson(json, type);
	}
}
