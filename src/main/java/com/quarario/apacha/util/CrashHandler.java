/*
 * Installs itself as the process-wide default handler for uncaught exceptions. When one arrives,
 * it builds a text report: a header with the user id and version read once at init, the device
 * model and SDK, the exception message, and one line per stack frame. It sends the report to
 * MobclickAgent, stores it in ACache under "LOG_FLAG", and then kills the process.
 */
package com.quarario.apacha.util;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private ACache aCache;
    private String user_name = "";
    private String version = "";
    private static CrashHandler instance;

    public static CrashHandler getInstance()
    {

        if (instance == null)
        {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Must run before any crash, since aCache is only set here; the user id is read once, so a
     * later login does not change the report header.
     */
    public void init(Context context)
    {
        if (aCache == null) {
            aCache = ACache.get(context);
        }
        this.context = context;
        this.user_name = aCache.getAsString("user_id");
        this.version = AppUtils.getVersionName(context);
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // This crash only: each earlier one was reported when it happened.
        StringBuffer sb = new StringBuffer();
        sb.append("Apacha" + "-" + "userId:" + this.user_name + "" + "   " + new Date() + "  " +  "V:" + this.version + "\n");
        sb.append("Product Model: " + Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE + "\n");
        
        // Only the top throwable's message and frames are written; causes are not walked.
        StackTraceElement[] st = ex.getStackTrace();
        sb.append(ex.getMessage() + "\n");
        for (int i = 0; i < st.length; i++)
        {
             sb.append("file:" + st[i].getFileName() + " class:" + st[i].getClassName() + " method:"
             + st[i].getMethodName() + " line:" + st[i].getLineNumber() + "\n");
        }
        sb.append("\n");
        
        if(context!=null){
        	MobclickAgent.reportError(context, sb.toString());
        }
        // Each crash overwrites the previous "LOG_FLAG" entry.
        aCache.put("LOG_FLAG",sb.toString());
        ex.printStackTrace();
        // Ends the process without passing the exception to any earlier default handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
