package com.quarario.apacha;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 自定义接收器
 */
public class HuajiReceiver extends JPushMessageReceiver {
}
