/*
 * Carries a callback name and its JSON-encoded result, serialized into a javascript: URL.
 */
package com.quarario.apacha.jsscope.bean;

public class CallbackBean {
    public String callBackName;
    public String callBackParams;
}
