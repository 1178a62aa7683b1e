/*
 * Extends Robolectric's runner so that the app's absolute databases directory exists on the host
 * before any test of the class runs, so writing the database there finds its folder.
 */
package com.quarario.apacha;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Robolectric, plus the part of a device's file system the app writes to by absolute path:
 * ContextUtils copies the region database to /data/data/com.quarario.apacha/databases.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        new File("/data/data/com.quarario.apacha/databases").mkdirs();
    }
}
