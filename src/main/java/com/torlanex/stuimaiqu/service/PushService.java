/*
 * Receives JPush broadcasts and branches on the intent action. A custom message of the form
 * id_type becomes a local notification whose text and tap target depend on type, posted under one
 * fixed id. An opened notification launches MainActivity with the push extras. The registration,
 * notification-received and connection branches only read a value, and the rich-push branch does
 * nothing. userid, type and manager are set per message and used within the same onReceive call.
 */
package com.torlanex.stuimaiqu.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.activity.MainActivity;
import com.torlanex.stuimaiqu.activity.MyBillActivity;
import com.torlanex.stuimaiqu.activity.StudentWorkInfoActivity;
import com.torlanex.stuimaiqu.utils.MyLog;

//极光推送

public class PushService extends BroadcastReceiver {
	private String TAG;
    /**
     * Hold the two halves of the latest custom message, split in onReceive.
     */
    private String userid,type;


	private NotificationManager manager;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Extras are read once and shared by every branch below.
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// The registration id is read and not stored.
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

			MyLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			String alert = bundle.getString(JPushInterface.EXTRA_MESSAGE);

			// A payload with no "_" is not in that form and shows nothing.
			if(alert!=null&&alert.contains("_")){
				// Splits at the first underscore: "123_7" gives userid "123" and type "7";
				// "123_7_1" gives type "7_1", which matches no case.
				int k =alert.indexOf("_");
				 userid = alert.substring(0,k);
				 type = alert.substring(k + 1);
				// Only the small icon is set before the switch, so a type with no case still posts
				// a notification carrying just the icon.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setSmallIcon(R.drawable.ic_launcher);


				switch (type){
					//点赞
					case "7":
						builder.setTicker("作品动态消息");
						builder.setContentTitle("作品动态消息");
						builder.setContentText("有人赞了您的作品，快去看看吧...");
						Intent likeIntent = new Intent(context, StudentWorkInfoActivity.class);
						Bundle likeBundle = new Bundle();
						// The part before the underscore is passed as studentWorkId.
						likeBundle.putString("studentWorkId",userid);

						likeIntent.putExtras(likeBundle);

						// Every case uses request code 0; FLAG_UPDATE_CURRENT gives an existing
						// PendingIntent for the same activity this message's extras.
						PendingIntent likePendingIntent = PendingIntent.getActivity(context, 0, likeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(likePendingIntent);
						break;

					//收藏
					case "8":
						builder.setTicker("作品动态消息");
						builder.setContentTitle("作品动态消息");
						builder.setContentText("有人收藏了您的作品，快去看看吧...");
						Intent collectIntent = new Intent(context, StudentWorkInfoActivity.class);
						Bundle collectBundle = new Bundle();
						collectBundle.putString("studentWorkId",userid);

						collectIntent.putExtras(collectBundle);
						PendingIntent collectPendingIntent = PendingIntent.getActivity(context, 0, collectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(collectPendingIntent);

						break;

					//评论
					case "9":
						builder.setTicker("作品动态消息");
						builder.setContentTitle("作品动态消息");
						builder.setContentText("有人评论了您的作品，快去看看吧...");
						Intent commentIntent = new Intent(context, StudentWorkInfoActivity.class);
						Bundle commentBundle = new Bundle();
						commentBundle.putString("studentWorkId",userid);

						commentIntent.putExtras(commentBundle);
						PendingIntent commentPendingIntent = PendingIntent.getActivity(context, 0, commentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(commentPendingIntent);
						break;

					//提现成功
					case "15":
						builder.setTicker("提现成功");
						builder.setContentTitle("提现成功");
						builder.setContentText("提现成功，请注意查看您绑定的提现账号");
						// The two withdrawal types open MyBillActivity but still pass the id under
						// studentWorkId.
						Intent withdrawSuccessIntent = new Intent(context, MyBillActivity.class);
						Bundle withdrawSuccessBundle = new Bundle();
						withdrawSuccessBundle.putString("studentWorkId",userid);

						withdrawSuccessIntent.putExtras(withdrawSuccessBundle);
						PendingIntent withdrawSuccessPendingIntent = PendingIntent.getActivity(context, 0, withdrawSuccessIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(withdrawSuccessPendingIntent);
						break;

					//提现失败
					case "18":
						builder.setTicker("提现失败");
						builder.setContentTitle("提现失败");
						builder.setContentText("提现失败，请注意查看您绑定的提现账号");
						Intent withdrawFailIntent = new Intent(context, MyBillActivity.class);
						Bundle withdrawFailBundle = new Bundle();
						withdrawFailBundle.putString("studentWorkId",userid);

						withdrawFailIntent.putExtras(withdrawFailBundle);
						PendingIntent withdrawFailPendingIntent = PendingIntent.getActivity(context, 0, withdrawFailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						builder.setContentIntent(withdrawFailPendingIntent);
						break;
					//活动退款成功
					case "21":
						// Types 21 through 26 set no content intent, so these notifications open
						// no screen when tapped.
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("活动申请退款成功，请注意查收");
						break;
					//活动退款失败
					case "22":
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("活动申请退款失败");
						break;
					//活动退款不通过
					case "23":
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("活动申请退款未通过");
						break;
					//课程退款不通过
					case "24":
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("课程申请退款未通过");
						break;
					//课程退款成功，请注意查收
					case "25":
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("课程申请退款成功，请注意查收");
						break;
					//退款申请失败
					case "26":
						builder.setTicker("退款提醒");
						builder.setContentTitle("退款提醒");
						builder.setContentText("课程申请退款失败");
						break;


				}
				Notification notification = builder.build();
				notification.defaults = Notification.DEFAULT_SOUND;
				// This second assignment replaces the first, so defaults ends as DEFAULT_ALL:
				// sound, vibration and lights.
				notification.defaults = Notification.DEFAULT_ALL;
				// Auto-cancel removes the notification once the user taps it.
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Every message uses id 1001, so a new one replaces the notification already shown
				// instead of stacking.
				manager.notify(1001, notification);

			}


		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// Only reads the notification id; nothing else is done.
			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent i = new Intent(context, MainActivity.class);
			// All push extras are forwarded to MainActivity.
			i.putExtras(bundle);

			// NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
			// removes screens above an existing MainActivity.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Reads the connection state, false when the extra is absent; nothing acts on it.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}
	}
}
