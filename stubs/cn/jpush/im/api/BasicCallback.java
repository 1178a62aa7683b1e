// Stand-in for the JMessage IM SDK (cn.jpush.im): not served by the Maven registry, and the IM
// service is an outside service this build cannot reach. The result callback of its calls.
package cn.jpush.im.api;

public abstract class BasicCallback {
    /** responseCode 0 is success; otherwise responseMessage tells why. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
