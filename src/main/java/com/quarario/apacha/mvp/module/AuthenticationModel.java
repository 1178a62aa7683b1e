/*
 * Empty model that only marks itself as a BaseModle implementation.
 */
package com.quarario.apacha.mvp.module;

import com.quarario.apacha.base.BaseModle;

public class AuthenticationModel implements BaseModle {
}
