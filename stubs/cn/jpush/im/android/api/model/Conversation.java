// Stand-in for the JMessage IM SDK (cn.jpush.im): not served by the Maven registry, and the IM
// service is an outside service this build cannot reach. A single (one-to-one) conversation of the
// logged-in user, kept in memory by JMessageClient.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;

public class Conversation {
    private final String targetId;
    private final String targetAppKey;

    public Conversation(String targetId, String targetAppKey) {
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /**
     * The logged-in user's conversation with targetId, created and kept if it did not exist;
     * null when nobody is logged in.
     */
    public static Conversation createSingleConversation(String targetId, String appKey) {
        return JMessageClient.createSingleConversation(targetId, appKey);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    /** A single conversation is titled with the other user's name. */
    public String getTitle() {
        return targetId;
    }
}
