/*
 * Shared plumbing for the app's Robolectric tests. It starts an in-process BackendServer on a free
 * port and points the app at it through a system property, then drains pending answers, clears
 * that property and the app's statics, and stops the server. Waiting means idling the main looper
 * again and again with short real sleeps, because answers arrive from io threads; awaitAnswers
 * builds on this by counting RetrofitManager's log lines for requests and answers. The activity
 * helpers start the launcher, follow started intents, and act like a user: clicks, touches, key
 * presses, pull-to-refresh and picture picks, the last served by a small content provider. Call
 * startServer in setup and stopServer in teardown.
 */
package com.quarario.apacha;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quarario.apacha.mvp.ui.activity.MainActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Test helpers: the backend stand-in on a loopback port, reached through the app's own setting
 * (RetrofitManager reads the system property apacha.server), and waiting on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The JVM's handler, before the app's crash reporter (Bugly, started by MainActivity) replaces it. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    public static BackendServer startServer() {
        // Port 0 lets the server take any free port, so repeated runs in one JVM never collide on
        // a fixed one.
        BackendServer server = BackendServer.start(0);
        // The app reads its server address from this property, so it has to be set before the
        // app's first request.
        System.setProperty("apacha.server", server.url());
        return server;
    }

    /**
     * Order matters: answers still in flight are drained while the server can still reply, then
     * the property and the statics are cleared, and the server stops last. A null server, as left
     * by a failed setup, still gets the reset.
     */
    public static void stopServer(BackendServer server) {
        // answers still on their way would reach the next test's main looper: they arrive here
        awaitAnswers("", 0);
        System.clearProperty("apacha.server");
        reset();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The app keeps state in statics, which outlive a test's Application in Robolectric's sandbox:
     * drop them, as a new process would, so the next test starts clean.
     */
    public static void reset() {
        // the crash reporter would end the whole test JVM on a late error of a finished test
        Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
        com.quarario.apacha.util.ContextUtils.clcerObj();
        // Each named field must exist in its class as written, or setStatic fails the teardown
        // with an AssertionError. Nulling EventBus's default instance drops every subscriber
        // registered by the finished test's activities.
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clearStatic(com.quarario.apacha.util.AppManager.class, "activityStack");
        // An int field, so it is set back to 0 directly rather than through reflection.
        com.quarario.apacha.mvp.ui.activity.ApplyShopActivity.AUTH_STATUS = 0;
        clearStatic(com.quarario.apacha.SPUtils.class, "sp");
        clearStatic(com.quarario.apacha.util.LoadDialogUtils.class, "mLoadingDialog");
        // ButterKnife's click guard, re-armed by a post to the main looper that a test's end drops
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Shorthand for setting a static reference field back to null.
     */
    private static void clearStatic(Class<?> type, String name) {
        setStatic(type, name, null);
    }

    /**
     * Writes a static field through reflection, lifting private access. A missing or unwritable
     * field becomes an AssertionError, so the test fails at once instead of running on with stale
     * state.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on io threads). A
     * condition that throws (views not built yet) counts as not yet; the last throw is the failure.
     */
    public static void await(Callable<Boolean> condition) {
        // The 10 second limit is wall-clock time, not looper time, because the io threads run in
        // real time.
        long end = System.currentTimeMillis() + 10000;
        Exception last = null;
        while (true) {
            try {
                // True ends the loop at once. False, or a throw, falls through to the timeout
                // check.
                if (condition.call()) {
                    break;
                }
            } catch (Exception e) {
                last = e;
            }
            // The deadline is checked only after a failed try, so a condition that holds is never
            // failed. The cause is the last exception seen, or null if every try simply answered
            // false.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time", last);
            }
            // Idling runs everything posted to the main looper so far, such as results handed over
            // by io threads. The 10 ms sleep then gives those threads real time to finish.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after success, so work posted by whatever made the condition true, such as
        // view updates, has run before the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Until the app has sent at least that many requests whose URL contains url ("" for all) and
     * each has its answer in the HTTP log (RetrofitManager logs both), also the ones that answers
     * start, and a moment more for the last answer to reach the screen.
     */
    public static void awaitAnswers(String url, int sent) {
        // Starting at -1 makes the loop run at least once, even when no matching request was ever
        // sent.
        long seen = -1;
        while (seen != httpLog("--> ", url)) {
            // Waits until at least sent requests were made and no more requests than answers are
            // logged. Only totals are compared; each request is not paired with its own answer.
            await(() -> httpLog("--> ", url) >= sent && httpLog("--> ", url) <= httpLog("<-- ", url));
            seen = httpLog("--> ", url);
            // Lets 100 ms of real time pass while idling, so an answer can start follow-up
            // requests. If the count grew meanwhile, the loop runs again. Example: sent=1, one
            // request and one answer are seen, so seen becomes 1; the answer then starts a second
            // request, the count becomes 2 and differs from seen, so the loop waits for that
            // answer too.
            long settled = System.currentTimeMillis() + 100;
            await(() -> System.currentTimeMillis() >= settled);
        }
    }

    /** The HTTP log's request ("--> ") or answer ("<-- ") lines that name url. */
    private static long httpLog(String prefix, String url) {
        // Counts lines under the RetrofitManager tag. The END lines that close a request or an
        // answer share the same prefix, so they are excluded and each exchange counts once. An
        // empty url matches every line.
        return org.robolectric.shadows.ShadowLog.getLogsForTag("RetrofitManager").stream()
                .filter(l -> l.msg.startsWith(prefix) && !l.msg.startsWith(prefix + "END") && l.msg.contains(url)).count();
    }

    /**
     * The app's start as Android runs it: the launcher the manifest names (WelcomActivity, with
     * its permission granted as a user would), then the activity it goes on to.
     */
    public static MainActivity startApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launcher is built, so its permission check already passes on first
        // create.
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // The launch intent comes from the manifest's launcher entry, so the launcher class is not
        // named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<?> welcome = Robolectric.buildActivity(activityClass(launch), launch).setup();
        // Two seconds of looper time let the launcher's delayed posts run, so it has started its
        // next activity before follow looks for it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The cast throws ClassCastException if the launcher goes on to any activity other than
        // MainActivity.
        return (MainActivity) follow(welcome.get()).get();
    }

    /** Opens the activity that the app last started, from the Intent it built, as Android would. */
    public static ActivityController<? extends Activity> follow(Activity from) {
        // The activity's own record of started intents is checked first. Starts made through the
        // application context are recorded on the application instead.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Assert.assertNotNull("no activity was started", next);
        // setup drives create, start, resume and visible with the very Intent the app built, so
        // extras reach the new activity.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(next), next).setup();
        // Runs what the new activity posted during its lifecycle callbacks before the caller
        // inspects it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife re-arms its click guard there). */
    public static void click(View view) {
        // Fails only when no click listener ran and none is set after the click.
        Assert.assertTrue("not clickable: " + view, view.performClick() || view.hasOnClickListeners());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's touch at (x, y) of the view: down, up 50 ms later, then the main looper runs. */
    public static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        // Both events share the down time now. The up event is 50 ms later, well inside the
        // platform's long-press timeout, so views see a plain tap. The last argument is the meta
        // state, left at 0.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events from obtain come from a shared pool, so they are handed back once dispatched.
        down.recycle();
        up.recycle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the key with this code in its middle. */
    public static void press(android.inputmethodservice.KeyboardView view, int code) {
        for (android.inputmethodservice.Keyboard.Key key : view.getKeyboard().getKeys()) {
            // Only a key's first code is compared, so a key with several codes is found by its
            // first one.
            if (key.codes[0] == code) {
                // Key x and y are relative to the keyboard, which is drawn inside the view's
                // padding, so the padding is added. Example: paddingLeft 10, key.x 100 and width
                // 80 give x = 150.
                tap(view, view.getPaddingLeft() + key.x + key.width / 2f, view.getPaddingTop() + key.y + key.height / 2f);
                return;
            }
        }
        throw new AssertionError("no key " + code);
    }

    /** A user's pull on a SwipeRefreshLayout: it shows refreshing and its listener runs. */
    public static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        try {
            // The listener has no public getter, so the private field is read. setRefreshing(true)
            // comes first so the spinner shows as after a real pull; then the listener is called
            // directly.
            java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A 1x1 PNG, the picture a user picks. */
    public static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /**
     * Uses the built-in PNG as the picked picture's content.
     */
    public static void pickPicture(Activity from, String name) {
        pickPicture(from, name, PNG);
    }

    /**
     * The system's picture picker as a user picks one picture: answers the app's last ACTION_PICK
     * with a media-store Uri whose DATA column is a new file of that name and content.
     */
    public static void pickPicture(Activity from, String name, byte[] content) {
        // The name is prefixed with the number of earlier picks, so picking the same name twice
        // never overwrites a file. Example: after two picks, the file is named "2-" plus the name.
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
                Gallery.FILES.size() + "-" + name);
        // try-with-resources closes the stream before the pick is answered, so the app reads the
        // complete content.
        try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            out.write(content);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        answerPick(from, file.getAbsolutePath());
    }

    /** A picker (a cloud or documents provider) whose picture has no file path in the DATA column. */
    public static void pickPictureWithoutPath(Activity from) {
        // The row's DATA value is then null, so the app gets an image Uri with no file path behind
        // it.
        answerPick(from, null);
    }

    private static void answerPick(Activity from, String path) {
        // Takes the app's next start-for-result. Asserting ACTION_PICK catches a test that answers
        // when the app asked for something else.
        Intent pick = Shadows.shadowOf(from).getNextStartedActivityForResult().intent;
        Assert.assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The path's index in FILES becomes the Uri's last segment. Entries are never removed, so
        // earlier Uris keep resolving to their own paths.
        Gallery.FILES.add(path);
        // Registers Gallery under the media authority that MediaStore Uris use, so the app's query
        // on the picked Uri reaches it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        // Example: on the first pick, FILES holds one entry and the Uri ends in /0.
        android.net.Uri uri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                String.valueOf(Gallery.FILES.size() - 1));
        // Delivers RESULT_OK with the Uri as data to the activity's onActivityResult for that
        // request; the idle then runs what the app posted in response.
        Shadows.shadowOf(from).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The media store of pickPicture: content://media/…/<n> has the DATA (file path) of FILES[n]. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static, so it is shared by every pick and test in the JVM: index n holds the path of the
         * n-th pick.
         */
        static final java.util.List<String> FILES = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            // Nothing to prepare; answering true marks the provider as loaded.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets one DATA column and one row; projection, selection and sort are
            // ignored.
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[]{android.provider.MediaStore.Images.Media.DATA});
            // A last segment that is not a number, or is past the end of FILES, throws, so only
            // Uris built by answerPick resolve.
            cursor.addRow(new Object[]{FILES.get(Integer.parseInt(uri.getLastPathSegment()))});
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Every item is reported as a PNG whatever its bytes are.
            return "image/png";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Read-only: insert, delete and update change nothing.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an intent with an explicit component whose class is on the test class path;
            // otherwise the test fails with an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
