/*
 * Settings screen that sends each row tap to another screen, shows and clears the cache size, and
 * logs out of the IM service. initView reads the cache size and wires one shared click handler to
 * five views. When the stored login flag is set, it also shows the logout button and takes the IM
 * kit from LoginSampleHelper. onClick branches on the tapped view id, and the account and profile
 * rows first check that same login flag. logout depends on the mIMKit stored by initView and, on
 * success, resets the login state before returning to the login screen.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.login.YWLoginState;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.utils.DataCleanManager;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;

/**
 * 设置界面
 */
public class MySettingActivity extends Activity implements View.OnClickListener {

    private Context mContext;

    //我的账号
    private RelativeLayout layout_setting_myacount;
    //我的资料
    private RelativeLayout layout_setting_myinfo;
    //清理缓存
    private RelativeLayout layout_setting_myhuancun;
    //我的订单
    private RelativeLayout layout_setting_myorder;
    //退出登录
    private TextView tv_setting_tuichu;
    //缓存显示
    private TextView tv_setting_roomsize;

    /**
     * Reused by the account and about branches of onClick; the other branches build their own
     * local Intent.
     */
    private Intent intent;
    /**
     * Set only in initView and only when logged in; logout does nothing while it is null.
     */
    private YWIMKit mIMKit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysetting);
        mContext=this;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //缓存大小
        tv_setting_roomsize = (TextView)findViewById(R.id.tv_setting_roomsize);
        // getTotalCacheSize may throw, so a failure is printed and leaves the size text unchanged
        // instead of stopping the screen.
        try {
            tv_setting_roomsize.setText(DataCleanManager.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        layout_setting_myacount = (RelativeLayout)findViewById(R.id.layout_setting_myacount);
        layout_setting_myinfo = (RelativeLayout)findViewById(R.id.layout_setting_myinfo);
        layout_setting_myhuancun = (RelativeLayout)findViewById(R.id.layout_setting_myhuancun);
        layout_setting_myorder = (RelativeLayout)findViewById(R.id.layout_setting_myorder);
        tv_setting_tuichu= (TextView) findViewById(R.id.tv_setting_tuichu);
        //账号
        layout_setting_myacount.setOnClickListener(this);
        //资料信息
        layout_setting_myinfo.setOnClickListener(this);
        //清理缓存
        layout_setting_myhuancun.setOnClickListener(this);
        //我的订单-关于我们
        layout_setting_myorder.setOnClickListener(this);
        //退出
        tv_setting_tuichu.setOnClickListener(this);
        // The logout button is shown only to a logged-in user, and the IM kit is fetched only
        // then, so mIMKit stays null for a guest.
        if(IsLoginInfo.getInstance().getIsLogin()){
          tv_setting_tuichu.setVisibility(View.VISIBLE);

            mIMKit = LoginSampleHelper.getInstance().getIMKit();
            if (mIMKit == null) {
                return;
            }
         }

    }

    @Override
    public void onClick(View view) {
        // All five views share this listener, so the view id decides the action; an id not listed
        // matches no case and does nothing.
        switch (view.getId()){
            //我的账号
            case R.id.layout_setting_myacount:
                // A guest gets a toast and is sent to LoginActivity; a logged-in user goes to
                // PassWordSettingActivity.
                if(!IsLoginInfo.getInstance().getIsLogin()){
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent = new Intent(mContext, PassWordSettingActivity.class);
                    startActivity(intent);
                }
                break;
            //我的资料
            case R.id.layout_setting_myinfo:
                if(!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent();
                    intent.setClass(mContext,MessageNotifyActivity.class);
                    startActivity(intent);
                }
                break;
            //清理缓存
            case R.id.layout_setting_myhuancun:
                // The size is read again after clearing so the label shows the size left after the
                // clear rather than the old total.
                DataCleanManager.clearAllCache(mContext);
                try {
                    tv_setting_roomsize.setText(DataCleanManager.getTotalCacheSize(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastView.showShort(mContext,"正在清理中...");

                break;
            //关于我们
            case R.id.layout_setting_myorder:
                intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;

            //退出登录
            case R.id.tv_setting_tuichu:
                logout();

                break;

        }

    }
    /**
     * Relies on mIMKit set in initView; it is only reached from the logout button, which is
     * visible only when logged in. Without an IM kit nothing is done.
     */
    public void logout() {
        if (mIMKit == null) {
            return;
        }
        IYWLoginService mLoginService = mIMKit.getLoginService();
        mLoginService.logout(new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {

                // User data and the login flag are reset before leaving, so screens that check
                // IsLoginInfo afterwards see a guest.
                StudentInfo.getInstance().clearUserData();
                IsLoginInfo.getInstance().saveIsLogin(false);
                //恢复到未登录状态
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                finish();
                Intent intent = new Intent(mContext, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK empties the task before LoginActivity starts,
                // so Back cannot return to the screens of the logged-in session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int arg0, String arg1) {
                // A failed logout is only printed to stdout; the user stays logged in and on this
                // screen.
                System.out.println("退出失败");

            }

        });
    }


    /**
     * Finishes the screen; its public void method with a View parameter has the shape a layout's
     * android:onClick attribute needs.
     */
    public  void clickbick(View view){
        finish();
    }
}
