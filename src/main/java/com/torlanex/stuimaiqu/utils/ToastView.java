package com.torlanex.stuimaiqu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast is shared so a new message replaces the visible one rather than queuing behind it.
 */
public class ToastView {
	private static Toast toast;

	/*********************************************************
	 * 函数名： showShort(Context mContext, String msg) 功能： 显示短时间的Toast 参数： mContext:显示这个toast信息的时候的上下文环境，一般取当前Activity实例 msg：要显示的字符创信息 返回值： 无
	 */
	public static void showShort(Context mContext, String msg) {
		if (toast == null) {
			// The first caller's context is kept in the static Toast for the life of the process.
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/*********************************************************
	 * 函数名： showLong(Context mContext, String msg) 功能： 显示长时间的Toast 参数： mContext:显示这个toast信息的时候的上下文环境，一般取当前Activity实例 msg：要显示的字符创信息 返回值： 无
	 */
	public static void showLong(Context mContext, String msg) {
		// Once a short toast exists, showLong reuses it and keeps its short duration.
		if (toast == null) {
			toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}
}
