// Stand-in for Alibaba UTDID's com.ta.utdid2.android.utils.StringUtils: the served utdid
// artifact is obfuscated and lacks this class.
package com.ta.utdid2.android.utils;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
