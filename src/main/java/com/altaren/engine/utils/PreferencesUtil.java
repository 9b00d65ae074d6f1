/*
 * Wraps one named SharedPreferences file in private mode: put picks the typed setter from the
 * value's runtime class and saves at once, and get picks the typed getter from the default's
 * class. Each open or getDefault call builds a fresh wrapper with its own editor, and every write
 * goes through ApplyCompat, which saves with apply when it is available and otherwise with commit.
 */
package com.altaren.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.altaren.engine.base.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences 工具类
 * 
 */
public class PreferencesUtil {

	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private ApplyCompat applier;

	/**
	 * 实例化PreferencesUtil
	 * 
	 */
	private PreferencesUtil(String fileName) {
		prefs = BaseApplication.getInstance().getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// One editor per wrapper, reused by every put and clear; each save flushes all edits
		// pending on it.
		editor = prefs.edit();
		applier = new ApplyCompat();
	}
	
	public static PreferencesUtil getDefault(){
		return open("preferences_data_user");
	}

	public static PreferencesUtil pref(){
		return getDefault();
	}
	
	/**
	 * 打开一个保存文件
	 * 
	 */
	public static PreferencesUtil open(String fileName) {
		return new PreferencesUtil(fileName);
	}

	/**
	 * 向SharedPreferences写入数据
	 * 
	 */
	public PreferencesUtil put(String key, Object data) {
		// A null value is ignored: nothing is stored or removed.
		if(data != null){
			if (data instanceof String) {
				editor.putString(key, (String) data);
			} else if (data instanceof Integer) {
				editor.putInt(key, (Integer) data);
			} else if (data instanceof Boolean) {
				editor.putBoolean(key, (Boolean) data);
			} else if (data instanceof Float) {
				editor.putFloat(key, (Float) data);
			} else if (data instanceof Long) {
				editor.putLong(key, (Long) data);
			} else {
				// Any other type is stored as its toString(), and get reads it back only with a
				// String default.
				editor.putString(key, data.toString());
			}
			applier.apply(editor);
		}
		return this;
	}

	/**
	 * 根据key读取值
	 * 
	 */
	public Object get(String key, Object defaultValue) {
		Object res = null;
		// The default fixes the type read: a null default, or one of any other class, returns
		// null. A stored value whose type differs from the default's makes SharedPreferences throw
		// ClassCastException.
		if (defaultValue instanceof String) {
			res = prefs.getString(key, (String) defaultValue);
		} else if (defaultValue instanceof Integer) {
			res = prefs.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			res = prefs.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			res = prefs.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			res = prefs.getLong(key, (Long) defaultValue);
		}
		return res;
	}

	public void clear() {
		editor.clear();
		applier.apply(editor);
	}

	private class ApplyCompat {
		/**
		 * Looked up once per wrapper; null when Editor has no apply method.
		 */
		private final Method applyMethod = findApplyMethod();

		private Method findApplyMethod() {
			Method m = null;
			try {
				m = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException ex) {
			}
			return m;
		}

		public void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call fails, so the save falls back
			// to a synchronous commit.
			editor.commit();
		}
	}
}
