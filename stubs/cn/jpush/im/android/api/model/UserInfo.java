// Stand-in for the JMessage IM SDK (cn.jpush.im): not served by the Maven registry, and the IM
// service is an outside service this build cannot reach. A user of the in-memory IM service.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    private final String userName;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** No avatar can be uploaded to the stand-in: always null. */
    public File getAvatarFile() {
        return null;
    }
}
