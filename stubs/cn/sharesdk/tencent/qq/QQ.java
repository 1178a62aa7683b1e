// Stand-in for ShareSDK (cn.sharesdk): not served by the Maven registry; the share service is an
// outside service. The QQ好友 platform.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
