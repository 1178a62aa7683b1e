// Stand-in for the JMessage IM SDK (cn.jpush.im): not served by the Maven registry, and the IM
// service is an outside service this build cannot reach. A small IM service kept in this process's
// memory: registered users with their passwords, the logged-in user, and each user's single
// conversations. Results arrive on the main thread after the call returns, as the SDK's do.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    /**
     * These codes belong to this stub only and differ from the JMessage SDK's own error codes.
     */
    private static final int ERROR_INVALID_INPUT = 1001;
    private static final int ERROR_USER_EXISTS = 1002;
    private static final int ERROR_USER_NOT_EXIST = 1003;
    private static final int ERROR_WRONG_PASSWORD = 1004;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static UserInfo myInfo;

    public static void register(String username, String password, BasicCallback callback) {
        int code;
        String message;
        synchronized (JMessageClient.class) {
            // Only emptiness is checked here, while the SDK also rejects user names outside its
            // length and character rules.
            if (isEmpty(username) || isEmpty(password)) {
                code = ERROR_INVALID_INPUT;
                message = "username or password is empty";
            } else if (passwords.containsKey(username)) {
                code = ERROR_USER_EXISTS;
                message = "user exists";
            } else {
                passwords.put(username, password);
                code = 0;
                message = "Success";
            }
        }
        answer(callback, code, message);
    }

    public static void login(String username, String password, BasicCallback callback) {
        int code;
        String message;
        synchronized (JMessageClient.class) {
            if (isEmpty(username) || isEmpty(password)) {
                code = ERROR_INVALID_INPUT;
                message = "username or password is empty";
            } else if (!passwords.containsKey(username)) {
                code = ERROR_USER_NOT_EXIST;
                message = "user not exist";
            } else if (!passwords.get(username).equals(password)) {
                code = ERROR_WRONG_PASSWORD;
                message = "invalid password";
            } else {
                myInfo = new UserInfo(username);
                code = 0;
                message = "Success";
            }
        }
        answer(callback, code, message);
    }

    public static synchronized void logout() {
        myInfo = null;
    }

    /** The logged-in user, or null. */
    public static synchronized UserInfo getMyInfo() {
        return myInfo;
    }

    /** The logged-in user's conversation with username, or null (none yet, or nobody logged in). */
    public static synchronized Conversation getSingleConversation(String username, String appKey) {
        if (myInfo == null) {
            return null;
        }
        Map<String, Conversation> mine = conversations.get(myInfo.getUserName());
        return mine == null ? null : mine.get(key(username, appKey));
    }

    /** The logged-in user's conversations, oldest first (empty when nobody is logged in). */
    public static synchronized List<Conversation> getConversationList() {
        if (myInfo == null || !conversations.containsKey(myInfo.getUserName())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(conversations.get(myInfo.getUserName()).values());
    }

    /** Used by Conversation.createSingleConversation. */
    public static synchronized Conversation createSingleConversation(String username, String appKey) {
        if (myInfo == null || isEmpty(username)) {
            return null;
        }
        Map<String, Conversation> mine = conversations.get(myInfo.getUserName());
        if (mine == null) {
            mine = new LinkedHashMap<>();
            conversations.put(myInfo.getUserName(), mine);
        }
        Conversation conversation = mine.get(key(username, appKey));
        if (conversation == null) {
            conversation = new Conversation(username, appKey);
            mine.put(key(username, appKey), conversation);
        }
        return conversation;
    }

    /**
     * A null appKey gives a key such as "bob@null", which differs from "bob@" followed by the real
     * key, so the two name different conversations here. In the SDK, a null appKey means the app's
     * own key.
     */
    private static String key(String username, String appKey) {
        return username + "@" + appKey;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
