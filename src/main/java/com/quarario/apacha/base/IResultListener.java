/*
 * Generic one-method callback that delivers a single result of type T.
 */
package com.quarario.apacha.base;

public interface IResultListener<T> {
   void onResult(T t);
}
