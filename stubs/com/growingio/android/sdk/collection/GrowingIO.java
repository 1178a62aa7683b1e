// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk): not served by the Maven
// registry; the analytics service is an outside service, so tracking calls record nothing.
package com.growingio.android.sdk.collection;

import android.widget.EditText;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    /** Tracking hook for an input field's text; there is no collector to send it to. */
    public GrowingIO trackEditText(EditText editText) {
        return this;
    }
}
