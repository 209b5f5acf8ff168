/*
 * Holds request parameters in two insertion-ordered maps, one of string values and one of
 * arbitrary objects, and get and getObj each read only their own map. The copy constructor,
 * copyFrom and clone all merge both maps entry by entry, so the copy holds the same value
 * references rather than duplicates. toString builds a debug dump: a header with the runtime class
 * name, then a subclass's public fields read by reflection, then each non-empty map as "key =
 * value" lines.
 */
package com.welvaren.net;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SsjjHaiWaiParams implements Serializable {
	/**
	 * LinkedHashMap keeps the order in which keys were first added; adding an existing key again
	 * replaces its value but keeps its place.
	 */
	private Map stringParams = new LinkedHashMap();
	private Map objectParams = new LinkedHashMap();

	public SsjjHaiWaiParams() {
	}

	public SsjjHaiWaiParams(SsjjHaiWaiParams other) {
		this.stringParams.putAll(other.stringParams);
		this.objectParams.putAll(other.objectParams);
	}

	/**
	 * getFields returns the public fields of the runtime class, inherited ones included. A field
	 * whose read throws is skipped, and a null value prints as "null" because of the string
	 * concatenation.
	 */
	private String describeFields() {
		StringBuilder builder = new StringBuilder(1024);
		Field[] fields = getClass().getFields();
		if (fields != null)
			for (Field field : fields) {
				Object str = null;
				try {
					str = field.get(this) + "";
				} catch (Exception e) {
				}
				if (str != null) {
					builder.append(field.getName());
					builder.append(" = ");
					builder.append(str);
					builder.append("\n");
				}
			}
		return builder.toString();
	}

	private String mapToString(Map map) {
		String str;
		if (map == null) {
			str = "null";
		} else if (map.size() == 0) {
			str = "[]";
		} else {
			StringBuilder builder = new StringBuilder(1024);
			Iterator iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				// The cast holds because add and addObj only accept String keys.
				String key = (String) iterator.next();
				builder.append(key);
				builder.append(" = ");
				builder.append(map.get(key) + "");
				builder.append("\n");
			}
			str = builder.toString();
		}
		return str;
	}

	protected void copyFrom(SsjjHaiWaiParams other) {
		this.stringParams.putAll(other.stringParams);
		this.objectParams.putAll(other.objectParams);
	}

	public void add(String key, String value) {
		this.stringParams.put(key, value);
	}

	public void addObj(String key, Object value) {
		this.objectParams.put(key, value);
	}

	public void clear() {
		this.stringParams.clear();
		this.objectParams.clear();
	}

	/**
	 * Always builds a plain SsjjHaiWaiParams, so a subclass calling this gets back only the two
	 * maps, not its own type or fields.
	 */
	public SsjjHaiWaiParams clone() {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.copyFrom(this);
		return params;
	}

	public String get(String key) {
		return (String) this.stringParams.get(key);
	}

	public Object getObj(String key) {
		return this.objectParams.get(key);
	}

	/**
	 * Returns a new list, so changing it leaves the params untouched; the order is insertion
	 * order. objKeys does the same for the object map.
	 */
	public List keys() {
		ArrayList list = new ArrayList();
		list.addAll(this.stringParams.keySet());
		return list;
	}

	public List objKeys() {
		ArrayList list = new ArrayList();
		list.addAll(this.objectParams.keySet());
		return list;
	}

	public SsjjHaiWaiParams parse(String s) {
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		try {
			JSONObject jsonObj = new JSONObject(s);
			for (Iterator iterator = jsonObj.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				this.add(key, jsonObj.getString(key));
			}
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(1024);
		builder.append("=== ");
		builder.append(getClass().getSimpleName());
		builder.append(" ===");
		// Only subclasses list their fields, since the base class declares no public ones.
		if (getClass() != SsjjHaiWaiParams.class) {
			builder.append("\n");
			builder.append(describeFields());
		}
		if (this.stringParams.size() > 0) {
			builder.append("\n");
			builder.append(mapToString(this.stringParams));
		}
		if (this.objectParams.size() > 0) {
			builder.append("\n");
			builder.append(mapToString(this.objectParams));
		}
		return builder.toString();
	}
}
