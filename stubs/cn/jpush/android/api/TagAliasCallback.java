// Stand-in for the JPush SDK (cn.jpush.android): not served by the Maven registry; the push
// service is an outside service. Result callback of JPushInterface.setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means the alias/tags were set; 6002 is a time-out the caller may retry. */
    void gotResult(int code, String alias, Set<String> tags);
}
