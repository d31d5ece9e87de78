/*
 * Stand-in for the 2D game engine, which no registry serves: a call to a named public method of a
 * target, made by reflection when the engine fires it.
 */
package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TargetSelector {
	private Object target;
	private String selector;
	private Object[] args;

	/**
	 * selector is "name(type, type)", such as "dialogClose(float,int)"; spaces are allowed.
	 */
	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		this.selector = selector.replace(" ", "");
		this.args = args;
	}

	public void invoke() {
		int open = selector.indexOf('(');
		String inner = selector.substring(open + 1, selector.length() - 1);
		String[] names = inner.isEmpty() ? new String[0] : inner.split(",");
		Class<?>[] types = new Class<?>[names.length];
		try {
			for (int i = 0; i < names.length; i++) {
				types[i] = toClass(names[i]);
			}
			Method m = target.getClass().getMethod(selector.substring(0, open), types);
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static Class<?> toClass(String name) throws ClassNotFoundException {
		switch (name) {
		case "int":
			return int.class;
		case "float":
			return float.class;
		case "boolean":
			return boolean.class;
		default:
			return Class.forName(name);
		}
	}
}
