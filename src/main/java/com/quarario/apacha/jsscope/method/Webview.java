/*
 * Holds static bridge commands that MarketJsScope.execute reaches by reflection. Each takes the
 * WebView, a string map of page parameters and a callback name, and returns true. Results go back
 * to the page by loading javascript:haoxiangmei.callBack(...) with a CallbackBean whose
 * callBackParams is JSON such as {"status":"success"}. Synchronous commands reuse the shared
 * static bean and map. Commands whose answer arrives later (pay, im_register, im_login) build
 * their own, so a later call cannot overwrite their pending result. The photo commands start
 * activities for result, which return to the host Activity under CAMERA_CODE or GALLERY_CODE.
 */
package com.quarario.apacha.jsscope.method;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import com.quarario.apacha.AppToast;
import com.quarario.apacha.JsonUtils;
import com.quarario.apacha.MyApplication;
import com.quarario.apacha.WebFragmentActivity;
import com.quarario.apacha.chat.activity.ChatActivity;
import com.quarario.apacha.chat.activity.MainActivity;
import com.quarario.apacha.chat.entity.Event;
import com.quarario.apacha.chat.entity.EventType;
import com.quarario.apacha.chat.utils.SharePreferenceManager;
import com.quarario.apacha.jsscope.BDLocationHelper;
import com.quarario.apacha.jsscope.bean.CallbackBean;
import com.quarario.apacha.pay.PayHelper;
import com.quarario.apacha.pay.PayStatusListener;
import com.quarario.apacha.widget.PhotoSelectPopupWindows;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class Webview {

    /**
     * Shared by every synchronous command, so each one must set callBackName before encoding the
     * bean; otherwise it would answer the previous call's callback.
     */
    private static CallbackBean bean = new CallbackBean();
    /**
     * Cleared before each use so keys from an earlier answer, such as getLocation's latitude,
     * never leak into a later one.
     */
    private static Map<String, Object> resutlMap = new HashMap<>();
    /**
     * The camera and gallery request codes must differ so the returned result can tell the two
     * sources apart.
     */
    private static final int CAMERA_CODE = 12001;
    private static final int GALLERY_CODE = 12002;
    /**
     * Passed together with the username both to look up or create the single conversation and to
     * ChatActivity.
     */
    private static final String APP_KEY = "YOUR_JMESSAGE_APP_KEY";

    /**
     * The success callback is queued before finish(), so the page is answered while its Activity
     * is still alive. The context must be an Activity.
     */
    public static boolean pop(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pop method.");

        bean.callBackName = callBackName;
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        ((Activity) webView.getContext()).finish();
        return true;
    }

    /**
     * Requires a WebFragmentActivity context; true asks it to adjust the WebView's top.
     * recoverViewTop reverses this with false.
     */
    public static boolean adjustViewTop(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pop method.");

        bean.callBackName = callBackName;
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        ((WebFragmentActivity) webView.getContext()).adjustWebviewTop(true);
        return true;
    }

    public static boolean recoverViewTop(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pop method.");

        bean.callBackName = callBackName;
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        ((WebFragmentActivity) webView.getContext()).adjustWebviewTop(false);
        return true;
    }

    /**
     * While the keyboard shows, this shifts the content's first child up by the height hidden from
     * the visible frame. For example, a root height of 1920 and a visible frame 1000 tall give a
     * topMargin of -920. Hiding the keyboard resets the margin to 0.
     */
    private static void possiblyResizeChildOfContent(Activity activity, boolean isKeyboardShowing) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        View rootView = content.getChildAt(0);
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        if (isKeyboardShowing) {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            int usableHeightNow = rect.bottom - rect.top;
            rootParams.topMargin = (rootView.getRootView().getHeight() - usableHeightNow) * -1;
            rootView.setLayoutParams(rootParams);
        } else {
            rootParams.topMargin = 0;
            rootView.setLayoutParams(rootParams);
        }
    }

    /**
     * Uses a local bean and map, because the listener fires after this method has returned true.
     * The page's callback therefore receives "success" or "fail" later, not during this call.
     */
    public static boolean pay(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        final CallbackBean bean = new CallbackBean();
        final Map<String, Object> resutlMap = new HashMap<>();
        bean.callBackName = callBackName;

        // PayMethod must parse as an int. A missing or non-numeric value throws here, and execute
        // turns that into its failure answer.
        PayHelper.pay(Integer.parseInt(params.get("PayMethod")), params.get("PayOrderId"), params.get("PayOrderInfo"), ((Activity) webView.getContext()), new PayStatusListener() {
            @Override
            public void onPaySuccess() {
                resutlMap.put("status", "success");
                bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
            }

            @Override
            public void onPayFail() {
                resutlMap.put("status", "fail");
                bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
            }
        });
        return true;
    }

    /**
     * The answer carries whatever longtitude, latitude and address the application object holds
     * when they are read right after the location request.
     */
    public static boolean getLocation(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview getLocation method.");

        bean.callBackName = callBackName;
        final MyApplication app = (MyApplication) webView.getContext().getApplicationContext();
        BDLocationHelper.getLocation(app);
        resutlMap.clear();
        resutlMap.put("status", "success");
        resutlMap.put("longtitude", app.longtitude);
        resutlMap.put("latitude", app.latitude);
        resutlMap.put("address", app.address);
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        return true;
    }

    /**
     * Success is sent as soon as the chooser is shown, before the user picks anything. The actual
     * photo comes back later through the activity result.
     */
    public static boolean selectPhoto(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview select photo method.");

        bean.callBackName = callBackName;
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");

        PhotoSelectPopupWindows pop = new PhotoSelectPopupWindows(webView.getContext());
        pop.setListener(new PhotoSelectPopupWindows.OnClickListener() {
            @Override
            public void fromCamera() {
                takePicToUpload(webView);
            }

            @Override
            public void fromGallery() {
                selectPicToUpload(webView);
            }
        });
        pop.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return true;
    }

    /**
     * Observable.empty() completes at once, and observeOn moves that completion to the main
     * thread, so the permission request and the camera launch always run there.
     */
    private static void takePicToUpload(final WebView webView) {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        RxPermissions rxPermissions = new RxPermissions(((Activity) webView.getContext()));
                        rxPermissions
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean response) {

                                        if (response) {

                                            // mkdir creates only the final avatars directory, so
                                            // the external cache directory itself must already
                                            // exist.
                                            File file = new File(webView.getContext().getExternalCacheDir() + "/avatars");
                                            if (!file.exists()) {
                                                file.mkdir();
                                            }

                                            File sourcePath = new File(file, "avatar_source.png");
                                            // An older capture is removed first so the camera
                                            // writes a fresh avatar_source.png.
                                            if (sourcePath.exists()) {
                                                sourcePath.delete();
                                            }

                                            sourcePath.getAbsolutePath();
                                            Intent intent_pic = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent_pic.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                    FileProvider.getUriForFile(webView.getContext(), webView.getContext().getPackageName() + ".fileprovider", sourcePath) :
                                                    Uri.fromFile(sourcePath));
                                            ((Activity) webView.getContext()).startActivityForResult(intent_pic, CAMERA_CODE);
                                        } else {
                                            AppToast.showToast("需要读取相册权限");
                                        }
                                    }
                                });
                    }
                })
                .subscribe();
    }

    private static void selectPicToUpload(final WebView webView) {
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        RxPermissions rxPermissions = new RxPermissions(((Activity) webView.getContext()));
                        rxPermissions
                                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean response) {

                                        if (response) {
                                            Intent intent = new Intent();
                                            intent.setType("image/*");
                                            intent.setAction(Intent.ACTION_GET_CONTENT);
                                            ((Activity) webView.getContext()).startActivityForResult(intent, GALLERY_CODE);
                                        } else {
                                            AppToast.showToast("需要读取外部存储权限");
                                        }
                                    }
                                });
                    }
                })
                .subscribe();
    }

    /**
     * Username and Password come straight from the page map. A responseCode of 0 counts as
     * success, and any other code answers "fail" with no message attached.
     */
    public static boolean im_register(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        final CallbackBean bean = new CallbackBean();
        final Map<String, Object> resutlMap = new HashMap<>();
        bean.callBackName = callBackName;
        String username = params.get("Username");
        String password = params.get("Password");

        JMessageClient.register(username, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    resutlMap.put("status", "success");
                    bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                    webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
                } else {
                    resutlMap.put("status", "fail");
                    bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                    webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
                }
            }
        });

        return true;
    }

    /**
     * Uses local state for the same reason as im_register. A successful login also caches the
     * password and the current avatar path for later use.
     */
    public static boolean im_login(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        final CallbackBean bean = new CallbackBean();
        final Map<String, Object> resutlMap = new HashMap<>();
        bean.callBackName = callBackName;
        final String username = params.get("Username");
        final String password = params.get("Password");

        JMessageClient.login(username, password, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    SharePreferenceManager.setCachedPsw(password);
                    // Read only after a successful login, so the current user's info is available.
                    // A null avatar file clears the cached path rather than leaving an old one
                    // behind.
                    UserInfo user = JMessageClient.getMyInfo();
                    File avatarFile = user.getAvatarFile();
                    if (avatarFile != null) {
                        SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                    } else {
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }

                    resutlMap.put("status", "success");
                    bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                    webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
                } else {
                    resutlMap.put("status", "fail");
                    bean.callBackParams = JsonUtils.objectToJson(resutlMap);
                    webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
                }
            }
        });

        return true;
    }

    /**
     * Logs out without loading any callback, so the page never gets an answer for this command.
     */
    public static boolean im_logout(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        bean.callBackName = callBackName;
        resutlMap.clear();

        JMessageClient.logout();

        return true;
    }

    /**
     * If no single conversation exists yet for this username and app key, one is created and a
     * createConversation event is posted on the default EventBus before the chat opens. No page
     * callback is sent.
     */
    public static boolean startConversation(WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        bean.callBackName = callBackName;
        resutlMap.clear();
        String username = params.get("Username");

        Intent intent = new Intent();
        intent.setClass(webView.getContext(), ChatActivity.class);
        intent.putExtra("targetId", username);
        intent.putExtra("targetAppKey", APP_KEY);
        intent.putExtra("conv_title", username);
        if (null == JMessageClient.getSingleConversation(username, APP_KEY)) {
            Conversation conv = Conversation.createSingleConversation(username, APP_KEY);
            EventBus.getDefault().post(new Event.Builder().setType(EventType.createConversation).setConversation(conv).build());
        }

        // The new-task flag launches ChatActivity as a new task rather than inside the caller's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) webView.getContext()).startActivity(intent);
        return true;
    }

    /**
     * Opens the chat MainActivity in a new task and sends no callback to the page.
     */
    public static boolean viewMessages(WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview pay method.");

        bean.callBackName = callBackName;
        resutlMap.clear();

        Intent intent = new Intent();
        intent.setClass(webView.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) webView.getContext()).startActivity(intent);
        return true;
    }

    /**
     * The alias is handed to JPush with sequence 1, and success is answered at once without
     * waiting for JPush's own result.
     */
    public static boolean setAlias(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview login method.");

        bean.callBackName = callBackName;
        String alias = params.get("Alias");
        JPushInterface.setAlias(webView.getContext(), 1, alias);
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        return true;
    }

    public static boolean setTags(final WebView webView, final Map<String, String> params, String callBackName) {
        Log.d("Webview", "Webview login method.");

        bean.callBackName = callBackName;
        String tags = params.get("tags");
        // The split is on bare commas with no trimming, so "a,b,a" becomes {a, b} but "a, b" keeps
        // " b" with its space. A missing tags key throws NullPointerException, which execute turns
        // into its failure answer.
        Set<String> set = new HashSet<>(Arrays.asList(tags.split(",")));
        JPushInterface.setTags(webView.getContext(), 1, set);
        resutlMap.clear();
        resutlMap.put("status", "success");
        bean.callBackParams = JsonUtils.objectToJson(resutlMap);
        webView.loadUrl("javascript:haoxiangmei.callBack(" + JsonUtils.objectToJson(bean) + ")");
        return true;
    }
}
