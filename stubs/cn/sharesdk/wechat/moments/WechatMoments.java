// Stand-in for ShareSDK (cn.sharesdk): not served by the Maven registry; the share service is an
// outside service. The 微信朋友圈 platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
