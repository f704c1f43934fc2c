/*
 * Shows a single non-cancelable waiting dialog whose message depends on a type code, and dismisses
 * it on request. The dialog lives in a static field shared by both methods: showWaittingDialog
 * first dismisses any dialog still held there, then builds, shows and stores a new one, and
 * closeWaittingDialog dismisses it and clears the field. Three seconds after each show, a daemon
 * timer makes that dialog cancelable so the back key can close it, while touches outside still do
 * nothing.
 */
package com.torlanex.stuimaiqu.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogTools {
    /**
     * The one dialog currently shown, or null; kept across calls so a second show replaces the
     * first instead of stacking two dialogs.
     */
    private static ProgressDialog mWaittingDialog;
    private static Context context;
    private static Handler handler;

    /**
     * 显示等待框
     */
    public static void showWaittingDialog(Context context, int mType) {
        try {
            if (mWaittingDialog != null) {
                mWaittingDialog.dismiss();
                mWaittingDialog = null;
            }

            mWaittingDialog = new ProgressDialog(context,
                    R.style.waitting_dialog);
            mWaittingDialog.setCancelable(false);
            mWaittingDialog.setCanceledOnTouchOutside(false);
            LayoutInflater mInflater = mWaittingDialog.getLayoutInflater();
            View mView;
            // 登录与其他类型样式不一样
            if (mType == 0) {
                mView = mInflater.inflate(R.layout.page_login_dialog, null);
            } else {
                mView = mInflater.inflate(R.layout.page_waitting_dialog, null);
            }
            // Codes 0 to 5 set the text below; any other code keeps whatever text the inflated
            // layout already has.
            TextView txt_fount = (TextView) mView.findViewById(R.id.txt_fount);
            // 0，登录 1，加载 2，添加 3，发布 4，清空 5，修改
            if (mType == 0) {
                txt_fount.setText("登录中...");
            } else if (mType == 1) {
                txt_fount.setText("努力加载中...");
            } else if (mType == 2) {
                txt_fount.setText("正在添加请稍后...");
            } else if (mType == 3) {
                txt_fount.setText("正在发布请稍后...");
            } else if (mType == 4) {
                txt_fount.setText("正在清空...");
            } else if (mType == 5) {
                txt_fount.setText("修改中,请稍后...");
            }

            mWaittingDialog.show();
            // Set after show so it replaces the layout ProgressDialog builds when first shown.
            mWaittingDialog.setContentView(mView);

            // 3秒后允许取消dialog,避免一直显示不能关闭
            final ProgressDialog dialog = mWaittingDialog;
            TimerTask task = new TimerTask() {
                public void run() {
                    dialog.setCancelable(true);
                }
            };
            Timer timer = new Timer(true);
            timer.schedule(task, 3000);// 3秒后

        } catch (Exception e) {
        }

    }

    /**
     * 关闭等待框
     */
    public static void closeWaittingDialog() {
        try {

            if (mWaittingDialog != null) {
                mWaittingDialog.dismiss();
            }
            mWaittingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
