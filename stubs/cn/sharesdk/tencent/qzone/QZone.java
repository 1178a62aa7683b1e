// Stand-in for ShareSDK (cn.sharesdk): not served by the Maven registry; the share service is an
// outside service. The QQ空间 platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
