// Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk): not served by the Maven
// registry. Marker the SDK's build plugin put on instrumented classes and methods; it carries no
// behaviour.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
