/*
 * Keeps a static stack of activities in the order addActivity received them, so other code can
 * close activities by class, keep only one class, go back to a class or close everything. Every
 * operation first checks that the stack exists and does nothing before the first addActivity. An
 * activity is finished only if it is not already finishing, and entries leave the stack as they
 * are closed.
 */
package com.quarario.apacha.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理：addActivity 入栈，按类关闭 / 移除，退出应用。
 * 栈在第一次 addActivity 时创建，之前 getActivityStack() 返回 null。
 */
public class AppManager {

    /**
     * Static, so it outlives any caller and holds strong references to activities until they are
     * removed.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Returns the live stack, not a copy; callers that change it change this manager's state.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * 添加 Activity 到栈顶；已经结束的 Activity 顺便清出栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // Pruning on every add drops activities that finished without being removed, so later
        // lookups skip them.
        removeFinished();
        // Adding the same activity again is ignored, so each instance appears only once.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 关闭并移出栈中所有该类的 Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Exact class match only: instances of a subclass of cls are not affected.
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 只把该类的 Activity 移出栈，不关闭
     */
    public void removeActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        // The iterator's own remove is used here, which is allowed while iterating.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getClass().equals(cls)) {
                iterator.remove();
            }
        }
    }

    /**
     * 栈中是否有该类且还未结束的 Activity
     */
    public boolean ContainActivity(Class<?> cls) {
        if (activityStack == null) {
            return false;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 只保留该类的 Activity，关闭其余所有 Activity
     */
    public void saveActivity(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        List<Activity> others = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (!activity.getClass().equals(cls)) {
                others.add(activity);
            }
        }
        for (Activity activity : others) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 回到该类的 Activity：关闭栈中位于它之上的所有 Activity。
     * 栈中没有它时不做处理。
     */
    public void toCurrent(Class<?> cls) {
        if (activityStack == null) {
            return;
        }
        int index = -1;
        // The search runs from the top, so the most recent unfinished instance wins. Example:
        // stack [A, B, A, C] with cls A gives index 2; C is popped and finished, leaving [A, B,
        // A].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls) && !activity.isFinishing()) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        while (activityStack.size() > index + 1) {
            Activity activity = activityStack.remove(activityStack.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有 Activity
     */
    private void finishAllActivity() {
        if (activityStack == null) {
            return;
        }
        // Finishes activities from the bottom of the stack upward, then clears every entry,
        // including ones that were already finishing.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序：关闭所有 Activity（进程交给系统回收）
     */
    public void AppExit(Context context) {
        // Exceptions thrown while finishing are logged and swallowed, so the caller continues.
        try {
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from addActivity after the stack has been created, so it needs no null check.
     */
    private void removeFinished() {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }
}
