/*
 * Sets up process-wide state and third-party SDKs when the app process starts. onCreate first
 * stores the instance and the application Context, then returns early inside the TCMS service
 * process. In every other process it initialises the messaging, feedback, crash, analytics and
 * xUtils components. It then compares the current process name from getProcessName with the
 * package name, and only in the main process it starts the LeCloudPlayerConfig core and JPush. The
 * static Handlers and the cdeInitSuccess flag are shared with other classes; the flag is written
 * from the player core's callbacks.
 */
package com.torlanex.stuimaiqu.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.mobileim.utility.CrashHandler;
import com.alibaba.wxlib.util.SysUtil;
import com.torlanex.stuimaiqu.alibaichuan.sample.InitHelper;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.listener.OnInitCmfListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.x;

public class MyApplication extends MultiDexApplication {
    public final static String NAMESPACE = "stuimaiqu";
    /**
     * Only onCdeStartSuccess sets this true; start failure and disconnect reset it. It stays false
     * until the first callback arrives, so readers see "not started yet" and "failed" the same
     * way.
     */
    public static boolean cdeInitSuccess = false;
    /**
     * 百川平台基本需要的String参数
     */
    public final static String BAICHUAN_KEY = "YOUR_BAICHUAN_APP_KEY";

    /**
     * 画画UI更新的handler
     */
    public static Handler uiupdate=new Handler();
    /**
     * 画画修改昵称更新的handler
     */
    public static Handler nicknameupdate = new Handler();

    /**
     * Assigned in onCreate, so getInstance returns the running application only once onCreate has
     * run.
     */
    private static MyApplication mInstance = null;
    /**
     * 全局Context,原理是因为Application类是应用最先运行的，所以在我们的应用里面，只要我们设定了全局Context，
     * 别的地方就可以拿来使用了，这是一个很好用的点。
     */
    private static Context context;

    /**
     * 乐视云播放参数
     */
    public static String KEY_PLAY_UUID = "YOUR_LECLOUD_UUID";
    public static String KEY_PLAY_USERKEY = "YOUR_LECLOUD_USERKEY";
    public static String KEY_PLAY_PU = "YOUR_LECLOUD_PU";

    /**
     * Walks the running app processes for a matching pid. It returns null when the system gives no
     * list or no entry has that pid.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public static MyApplication getInstance() {
        if (mInstance == null)
            mInstance = new MyApplication();
        return mInstance;
    }

    public static Context getContext() {
        return context;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // This must run first because it sets the static context and hands the application to
        // SysUtil, which the TCMS process check needs.
        if (mustRunFirstInsideApplicationOnCreate()) {
            // TCMS服务进程中不做以下初始化
            return;
        }
        /**
         * 初始化sdk
         */
        InitHelper.initYWSDK(this);
        InitHelper.initFeedBack(this);
        MobclickAgent.setCatchUncaughtExceptions(true);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        //设置友盟调试模式
        MobclickAgent.setDebugMode(true);
        //Xutils3初始化
        x.Ext.init(this);
        // A null name fails the equals check below, so the player core and JPush are then skipped,
        // the same as in a secondary process.
        String currentProcessName = getProcessName(this,
                android.os.Process.myPid());
        if (!getApplicationInfo().packageName.equals(currentProcessName)) {
            return;
        }
        // 初始化cde
        LeCloudPlayerConfig.getInstance().setPrintSdcardLog(true) // 设置打印sd卡日志
                .setIsApp()
                        /**
                         * 当CDE内核需要使用到点播播放中，设置一下参数为true；否则false（默认为false）
                         */
                .setUseLiveToVod(true);
        // Passed as given to setHostType.
        int hostType = 1;
        try {
            // 设置乐视云环境类型
            LeCloudPlayerConfig.setHostType(hostType);
            // 监听CDE回调
            LeCloudPlayerConfig.setmInitCmfListener(new OnInitCmfListener() {

                @Override
                public void onCdeStartSuccess() {
                    cdeInitSuccess = true;
                    MyLog.d("huahua----", "onCdeStartSuccess: ");
                }

                @Override
                public void onCdeStartFail() {
                    cdeInitSuccess = false;
                    MyLog.d("huahua-----", "onCdeStartFail: ");
                }

                @Override
                public void onCmfCoreInitSuccess() {
                    MyLog.d("huahua-----", "onCmfCoreInitSuccess: ");
                }

                @Override
                public void onCmfCoreInitFail() {
                    MyLog.d("huahua-----", "onCmfCoreInitFail: ");
                }

                @Override
                public void onCmfDisconnected() {
                    MyLog.d("huahua-----", "onCmfDisconnected: ");
                    try {
                        cdeInitSuccess = false;
                        // The flag is cleared before re-initialising, so readers see false until
                        // onCdeStartSuccess fires again.
                        LeCloudPlayerConfig.init(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener is registered before init so it is in place when startup reports its
            // result; an exception is only printed and the app carries on without the player core.
            LeCloudPlayerConfig.init(getApplicationContext());

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        /**
         * 初始化JPush，Debug模式输出日志,发布模式不需要
         */
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    /**
     * Returns true inside the TCMS service process, which tells onCreate to skip all further
     * setup. It also fills the static context as a side effect, in every process.
     */
    private boolean mustRunFirstInsideApplicationOnCreate() {
        //TCMSSDK
        SysUtil.setApplication(this);

        context = getApplicationContext();

        if (SysUtil.isTCMSServiceProcess(context)) {
            return true;
        }

        return false;
    }

}
