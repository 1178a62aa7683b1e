/*
 * Holds per-platform minimum app versions; execute compares the android string as an integer.
 */
package com.quarario.apacha.jsscope.bean;

public class LowestAppVersionBean {
    public String android;
    public String iOS;
}
