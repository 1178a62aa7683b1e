/*
 * Empty marker type that bounds the model parameter of the lazy-loading fragments.
 */
package com.quarario.apacha.base;

public interface BaseModle {
}
