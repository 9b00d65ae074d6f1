/*
 * Calls a public method by name and returns its result, or null when the target is missing, the
 * method is not found or the call fails.
 */
package com.altaren.engine.utils;

import android.text.TextUtils;

import com.altaren.engine.utils.log.Logger;

import java.lang.reflect.Method;

public class ReflectUtil {

	/**
	 * 反射调用方法 
	 */
	public static Object invokeMethod(Object obj, String methodName, Object args[]) {
		Object result = null;
		if (obj == null || TextUtils.isEmpty(methodName)) {
			return result;
		}
		Class<? extends Object> objClass = obj.getClass();
		Method method;
		try {
			Class[] argsClass = null;
			if (args != null) {
				argsClass = new Class[args.length];
				for (int i = 0; i < args.length; i++) {
					// Parameter types come from the arguments' runtime classes, so an int
					// parameter (looked up as Integer.class) or one declared as a supertype is not
					// found, and a null argument throws inside the try and yields null.
					argsClass[i] = args[i].getClass();
				}
			}
			method = objClass.getMethod(methodName, argsClass);
			method.setAccessible(true);
			result = method.invoke(obj, args);
		} catch (NoSuchMethodException e) {
			Logger.warn("reflect", "method " + methodName + " not found in " + obj.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
