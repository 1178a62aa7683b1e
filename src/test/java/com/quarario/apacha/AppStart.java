/*
 * Runs the StartApp test class through JUnit from a plain main method. It prints each failure's
 * header, message and stack trace, then a one-line verdict. It exits the JVM with status 0 only
 * when every test passed, so a shell script or build step can check the outcome.
 */
package com.quarario.apacha;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a device would (see StartApp) and exits with 0 when it ran through, 1
 * otherwise:
 * mvn -q test-compile exec:java -Dexec.mainClass=com.quarario.apacha.AppStart
 * -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false
 */
public final class AppStart {

    private AppStart() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + ": " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "app start: OK" : "app start: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
