/*
 * Walks through the app's screens as a device start would, against an in-process backend server.
 * The permissions the manifest requests are granted, the launch intent is built into an activity,
 * and each activity the app starts next is opened in turn, up to a fixed limit. Between screens
 * the main looper advances in small app-time steps with short real sleeps so io-thread answers
 * arrive. Each screen is drawn into target/screens, and activities that finish are driven to
 * destroy and dropped. The walk ends when no new activity starts within the wait.
 */
package com.quarario.apacha;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: the backend stand-in runs in-process, the permissions the
 * app asks for are granted (as a user tapping "allow"), the launcher activity named by the
 * manifest is started from the package manager's launch intent, and every activity the app then
 * starts itself is opened in turn. Each activity is printed and its screen is written to
 * target/screens/NN-Name.png. Run through AppStart.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    /** 360 x 640 dp at xxhdpi. */
    private static final int WIDTH = 1080;
    private static final int HEIGHT = 1920;
    /** How long (app time) a screen runs before its picture is taken. */
    private static final long SETTLE_MS = 1000;
    /** How long (app time) to wait for the app to open its next screen. */
    private static final long NEXT_MS = 5000;
    /**
     * Caps the walk, so an app that keeps opening screens cannot loop forever.
     */
    private static final int MAX_SCREENS = 20;

    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        System.out.println("backend stand-in: " + server.url());
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantRequestedPermissions(app);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", next);
        File dir = new File("target/screens");
        // isDirectory is checked first, so the folder from an earlier run is reused and same-named
        // pictures are overwritten.
        assertTrue("cannot create " + dir, dir.isDirectory() || dir.mkdirs());

        // Controllers stay listed until their activity finishes, so finished ones can be destroyed
        // and those still running reported at the end.
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        int screens = 0;
        // next becomes null once awaitNextActivity times out, which ends the walk.
        while (next != null && screens < MAX_SCREENS) {
            String name = next.getComponent().getClassName();
            System.out.println("activity opened: " + name);
            // The component's class name is loaded directly, as for an explicit intent.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // setup takes the activity through create, start, resume and visible, with the intent
            // that started it.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            open.add(controller);
            screens++;

            run(SETTLE_MS);
            // Two-digit numbering keeps the files in start order when sorted: a third screen that
            // is MainActivity becomes 03-MainActivity.png.
            File png = new File(dir, String.format("%02d-%s.png", screens, type.getSimpleName()));
            screenshot(controller.get(), png);
            System.out.println("  screen: " + png.getPath());

            next = awaitNextActivity(app);
            // Checked after waiting, so an activity that finishes itself while starting the next
            // one is already marked finishing.
            closeFinished(open);
        }
        assertTrue("no activity was opened", screens > 0);
        for (ActivityController<? extends Activity> controller : open) {
            System.out.println("still open: " + controller.get().getClass().getName());
        }
    }

    /** Grants every permission the manifest asks for, as a user allowing each prompt. */
    private static void grantRequestedPermissions(Application app) throws PackageManager.NameNotFoundException {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // A manifest without any uses-permission gives null here, not an empty array.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
            System.out.println("permissions granted: " + String.join(", ", info.requestedPermissions));
        }
    }

    /**
     * Lets the app run: advances the main looper's clock in small steps and gives the io threads
     * real time to answer (their results are posted to the main looper).
     */
    private static void run(long appMillis) throws InterruptedException {
        // Example: 1000 ms runs 20 steps of 50 ms of app time, with 100 ms of real sleep in total.
        for (long t = 0; t < appMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * The next activity the app starts with a component of its own, or null when none is started
     * within NEXT_MS; other intents (a phone call, ...) are printed and skipped.
     */
    private static Intent awaitNextActivity(Application app) throws InterruptedException {
        // A NEXT_MS of 5000 gives up to 100 rounds, each followed by 50 ms of app time.
        for (long t = 0; t < NEXT_MS; t += 50) {
            Intent started;
            // Drains the starts recorded on the application so far. The first one with a component
            // is returned; any after it stay queued for the next call.
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (started.getComponent() != null) {
                    return started;
                }
                System.out.println("intent without activity skipped: " + started);
            }
            run(50);
        }
        return null;
    }

    private static void closeFinished(List<ActivityController<? extends Activity>> open) {
        // Walks backwards, so removing an entry by index does not skip the one after it.
        for (int i = open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = open.get(i);
            if (controller.get().isFinishing()) {
                // Finishing alone only flags the activity; driving pause, stop and destroy runs
                // its teardown callbacks as Android would.
                controller.pause().stop().destroy();
                open.remove(i);
                System.out.println("activity finished: " + controller.get().getClass().getName());
            }
        }
    }

    /** Lays the window out at WIDTH x HEIGHT and draws it into a PNG. */
    static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force the window to the full screen size whatever its views ask for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        // ARGB_8888 keeps transparency. The quality of 100 has no effect on PNG, which is
        // lossless.
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
