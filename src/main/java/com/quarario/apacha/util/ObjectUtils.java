/*
 * Static helpers for null-tolerant equality, null-to-empty string conversion, boxing and unboxing
 * of int and long arrays, and a comparison that puts null first; the class holds no state and
 * cannot be instantiated.
 */
package com.quarario.apacha.util;

/**
 * 包装类 基本类型转换
 *
 */

public class ObjectUtils {
	/**
	 * Throwing here also blocks creation through reflection, not just through ordinary calls.
	 */
	private ObjectUtils() {
		throw new AssertionError();
	}
	public static boolean isEquals(Object actual, Object expected) {
		// The identity check covers both-null and same-object cases; otherwise actual's equals
		// decides, so an asymmetric equals gives order-dependent results.
		return actual == expected || (actual == null ? expected == null : (actual.equals(expected)));
	}
	public static String nullStrToEmpty(Object str) {
		return (str == null ? "" : (str instanceof String ? (String) str : str.toString()));
	}
	public static Long[] transformLongArray(long[] source) {
		Long[] destin = new Long[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}
	/**
	 * As in the Integer overload below, unboxing a null element throws NullPointerException; a
	 * null source array fails at length in all four converters.
	 */
	public static long[] transformLongArray(Long[] source) {
		long[] destin = new long[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}
	public static Integer[] transformIntArray(int[] source) {
		Integer[] destin = new Integer[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}
	public static int[] transformIntArray(Integer[] source) {
		int[] destin = new int[source.length];
		for (int i = 0; i < source.length; i++) {
			destin[i] = source[i];
		}
		return destin;
	}
	/**
	 * 可用于实现该对象自然排序的比较函数
	 */
	public static <V> int compare(V first, V second) {
		// Null sorts before any non-null value. A non-null first must implement Comparable<V>, or a
		// ClassCastException is thrown.
		if (first == null) {
			return (second == null ? 0 : -1);
		}

		if (second == null) {
			return 1;
		}
		//noinspection unchecked
		return ((Comparable<V>) first).compareTo(second);
	}
}
