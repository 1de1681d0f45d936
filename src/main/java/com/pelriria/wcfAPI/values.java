/*
 * Holds one key/value pair, which SOAPConnection sends as one request property named by the key.
 */
package com.pelriria.wcfAPI;

public class values {
	String Key;
	String Values;
	
	public values() {
	}

	public values(String key, String values) {
		this.Key = key;
		this.Values = values;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		this.Key = key;
	}

	public String getValues() {
		return Values;
	}

	public void setValues(String values) {
		this.Values = values;
	}
}
