// Stand-in for the Baichuan IM SDK kit com.alibaba.mobileim.YWIMKit: login/logout answer onSuccess on
// the main thread; chat and conversation intents open StandInChatActivity.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.ui.StandInChatActivity;
import com.alibaba.wxlib.util.SysUtil;

public class YWIMKit {

    private final String mUserId;

    YWIMKit(String userId) {
        mUserId = userId;
    }

    public IYWLoginService getLoginService() {
        return new IYWLoginService() {
            @Override
            public void login(YWLoginParam param, IWxCallback callback) {
                // The login parameters are ignored and onSuccess always follows, whereas the
                // Baichuan SDK checks the account with its server and may answer onError instead.
                answerSuccess(callback);
            }

            @Override
            public void logout(IWxCallback callback) {
                answerSuccess(callback);
            }
        };
    }

    public Intent getChattingActivityIntent(String userId, String appKey) {
        return standInScreen("聊天：" + userId);
    }

    public Intent getConversationActivityIntent() {
        return standInScreen("会话列表：" + mUserId);
    }

    private Intent standInScreen(String conversation) {
        Intent intent = new Intent(SysUtil.getApplication(), StandInChatActivity.class);
        intent.putExtra(StandInChatActivity.EXTRA_CONVERSATION, conversation);
        return intent;
    }

    private static void answerSuccess(final IWxCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
