/*
 * Shows a settings screen whose two rows turn notification sound and vibration on or off. A tap on
 * a row reads the row's checkbox, sends the opposite value to the notification helper, flips the
 * checkbox and saves the new state as 1 (on) or 0 (off) in `DemoSimpleKVStore`. Each time the
 * screen resumes, the checkboxes are reset from the stored values, so the store decides what is
 * shown.
 */
package com.torlanex.stuimaiqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.alibaichuan.sample.DemoSimpleKVStore;
import com.torlanex.stuimaiqu.alibaichuan.sample.NotificationInitSampleHelper;

/** 消息通知设置界面 **/
public class MessageNotifyActivity extends BaseActivity implements View.OnClickListener {
	
	private CheckBox setting_sound_check = null;
	private CheckBox setting_vibration_check = null;
	private RelativeLayout setting_sound_layout, setting_vibration_layout;
	private NotificationInitSampleHelper mNotificationSettings;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagenotify);
		initView();
	}
	
	/**
	 * Only the two row layouts get click listeners; the checkboxes just show state and are changed
	 * from code.
	 */
	private void initView(){
		mNotificationSettings = new NotificationInitSampleHelper(null);
		setting_sound_check = (CheckBox) findViewById(R.id.setting_sound_check);
		setting_vibration_check = (CheckBox) findViewById(R.id.setting_vibration_check);
		setting_sound_layout = (RelativeLayout) findViewById(R.id.setting_sound_layout);
		setting_vibration_layout = (RelativeLayout) findViewById(R.id.setting_vibration_layout);
		setting_sound_layout.setOnClickListener(this);
		setting_vibration_layout.setOnClickListener(this);

	}
	
	/**
	 * 更新UI选框界面
	 */
	private void updateNotificationSettings() {
		// A stored value of exactly 1 means checked; any other value, such as 0, leaves the box
		// unchecked.
		setting_sound_check.setChecked(DemoSimpleKVStore.getNeedSound() == 1);
		setting_vibration_check
				.setChecked(DemoSimpleKVStore.getNeedVibration() == 1);
	}

	/**
	 * Both branches read the current state first and then write the inverse in three places: the
	 * helper, the checkbox and the store. Example: sound is checked, so the helper gets false, the
	 * box is unchecked and 0 is stored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.setting_sound_layout:
			boolean curSoundCheckStatus = setting_sound_check.isChecked();
			mNotificationSettings.setNeedSound(!curSoundCheckStatus);
			setting_sound_check.setChecked(!curSoundCheckStatus);
			// The stored flag is the inverse of the state read before the tap: 0 when it was
			// checked, 1 when it was not.
			DemoSimpleKVStore.setNeedSound(curSoundCheckStatus ? 0 : 1);
			break;

		case R.id.setting_vibration_layout:
			boolean curVibratorCheckStatus = setting_vibration_check
					.isChecked();
			mNotificationSettings.setNeedVibrator(!curVibratorCheckStatus);
			setting_vibration_check.setChecked(!curVibratorCheckStatus);
			DemoSimpleKVStore.setNeedVibration(curVibratorCheckStatus ? 0 : 1);
			break;

		default:
			break;
		}
	}

	/**
	 * This runs each time the screen comes to the front, not just after `onCreate`, so state
	 * changed elsewhere in the store shows up here.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Sync UI
		updateNotificationSettings();
	}

	public void clickbick(View v){
		finish();
	}

	
}
