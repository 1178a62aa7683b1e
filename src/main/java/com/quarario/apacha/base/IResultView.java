/*
 * Generic callback pair that reports either a success value of type T or a failure message.
 */
package com.quarario.apacha.base;

public interface IResultView<T> {
     void onSuucess(T t);

     void onFailure(String msg);

}
