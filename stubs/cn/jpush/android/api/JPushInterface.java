// Stand-in for the JPush SDK (cn.jpush.android): not served by the Maven registry, and the push
// service itself is an outside service this build cannot reach. Lets the code run: init and the
// lifecycle hooks only record state, and alias requests are answered as accepted.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** Key of the custom JSON payload in a notification's extras bundle. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sInitialized;
    private static boolean sResumed;
    private static String sAlias;
    private static Set<String> sTags;

    /**
     * This only sets a flag, whereas the JPush SDK's init starts its push service, which never
     * runs here.
     */
    public static void init(Context context) {
        sInitialized = true;
    }

    public static void onResume(Context context) {
        sResumed = true;
    }

    public static void onPause(Context context) {
        sResumed = false;
    }

    /** Alias of this device (sequence numbers the request); only recorded: no push server here. */
    public static void setAlias(Context context, int sequence, String alias) {
        // No outcome is reported here, whereas the SDK delivers it to the app's
        // JPushMessageReceiver.
        sAlias = alias;
    }

    /** Tags of this device (sequence numbers the request); only recorded: no push server here. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        sTags = tags;
    }

    /**
     * No push server is reachable here, so the request is taken as accepted: the callback gets
     * code 0 with the same alias and tags, on the main thread, as the real service reports it.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
