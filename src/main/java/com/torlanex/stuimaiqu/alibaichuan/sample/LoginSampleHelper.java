package com.torlanex.stuimaiqu.alibaichuan.sample;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;

/**
 * Keeps the IM kit of the logged-in student. getIMKit returns null until initIMKit or login_Sample ran.
 */
public class LoginSampleHelper {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static LoginSampleHelper instance = new LoginSampleHelper();

    private YWIMKit mIMKit;
    /**
     * Starts as idle until setAutoLoginState changes it.
     */
    private YWLoginState mAutoLoginState = YWLoginState.idle;

    public static LoginSampleHelper getInstance() {
        return instance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void initIMKit(String userId, String appKey) {
        mIMKit = YWAPI.getIMKitInstance(userId, appKey);
    }

    /** Logs the user in to IM; the answer comes through callback on the main thread. */
    public void login_Sample(String userId, String password, String appKey, IWxCallback callback) {
        // Each login replaces the kit, so the kit follows the last user id passed in.
        initIMKit(userId, appKey);
        mIMKit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), callback);
    }

    public void setAutoLoginState(YWLoginState state) {
        mAutoLoginState = state;
    }
}
