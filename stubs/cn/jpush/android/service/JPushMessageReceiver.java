// Stand-in for the JPush SDK (cn.jpush.android): not served by the Maven registry; the push
// service is an outside service, so no push message ever arrives here.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's push receiver. Without the push service there are no messages to
 * dispatch, so a broadcast that reaches it is ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
