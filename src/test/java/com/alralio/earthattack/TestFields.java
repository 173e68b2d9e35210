package com.alralio.earthattack;

import java.lang.reflect.Field;

/** Reads and writes the game's own fields, private ones too, as the tests look into its state. */
class TestFields {
	static Object get(Object object, String name) throws Exception {
		return field(object, name).get(object);
	}

	static void set(Object object, String name, Object value) throws Exception {
		field(object, name).set(object, value);
	}

	private static Field field(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) throw e;
			}
		}
	}
}
