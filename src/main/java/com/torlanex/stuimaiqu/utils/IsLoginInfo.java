/*
 * Persists two flags in private SharedPreferences files through the application context. A login
 * boolean goes in "user_login" and an integer withdrawal-password marker goes in "user_login1".
 * getInstance lazily creates one shared object that holds no state of its own. Every call reads or
 * writes prefs directly, so values outlive the process.
 */
package com.torlanex.stuimaiqu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanex.stuimaiqu.app.MyApplication;

public class IsLoginInfo {
	private static IsLoginInfo instance = null;

	public static IsLoginInfo getInstance() {
		if (instance == null) {
			instance = new IsLoginInfo();
		}
		return instance;
	}

	/** 保存用户是否登录 */
	public void saveIsLogin(boolean mIsLogin) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("user_login",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("userislogin", mIsLogin);
		// commit writes synchronously on the calling thread; its success result is ignored here
		// and in saveWithDrawPsd.
		editor.commit();
	}

	/** 获取用户是否登录如果返回true则是登录状态未登录返回false */
	public boolean getIsLogin() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("user_login",
						Context.MODE_PRIVATE);
		return sp.getBoolean("userislogin", false);
	}

	/** 保存提现密码标记 */
	public void saveWithDrawPsd(int mWithDrawPsd) {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("user_login1",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("userisloginp", mWithDrawPsd);
		editor.commit();
	}

	/** 获取提现密码标记，未保存时返回2 */
	public int getWithDrawPsd() {
		SharedPreferences sp = MyApplication
				.getInstance().getSharedPreferences("user_login1",
						Context.MODE_PRIVATE);
		return sp.getInt("userisloginp", 2);
	}
}
