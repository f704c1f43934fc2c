/*
 * Shows the password settings list and sends each row to its screen: login-password reset,
 * withdrawal-password reset, the two forget-password flows and phone reset. The
 * withdrawal-password state is read once from IsLoginInfo in onCreate. That state decides whether
 * the withdrawal row opens ResetPasswordsActivity or a dialog here that sets a first password. The
 * dialog checks for a six-character entry, then setPassword posts its SHA256 hash with the student
 * id. A code "1" reply stores state 1, relabels the row and closes the dialog, so later taps go to
 * the reset screen.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.utils.Encrypt;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PassWordSettingActivity extends Activity{
	private RelativeLayout rlayout_passwordsetting_loginpsd,rlayout_passwordsetting_moneypsd;
	private RelativeLayout rlayout_passwordsetting_forgetmoneypsd,rlayout_passwordsetting_forgetpsd,rlayout_passwordsetting_resetphone;
	private TextView tv_passworsetting_sublistname;
	/**
	 * Created by setPasswordDialog and dismissed by the success handler in setPassword, so it
	 * always refers to the most recently opened dialog.
	 */
	private Dialog dialog;
	/**
	 * Withdrawal-password state read in onCreate; 2 is treated as "not set yet". A successful set
	 * in the dialog makes it 1.
	 */
	private int pawisset;
	/**
	 * Shared by both reset rows; each click builds a new Intent before starting the activity.
	 */
	private Intent intent;
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordsetting);
		mContext = this;
		pawisset = IsLoginInfo.getInstance().getWithDrawPsd();
		
		tv_passworsetting_sublistname = (TextView)findViewById(R.id.tv_passworsetting_sublistname);
		// Only the "not set" state changes the label; any other value keeps the layout's own text.
		if (pawisset == 2) {
			tv_passworsetting_sublistname.setText("设置提现密码");
		}
		rlayout_passwordsetting_loginpsd = (RelativeLayout)findViewById(R.id.rlayout_passwordsetting_loginpsd);
		rlayout_passwordsetting_loginpsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, ResetPasswordsActivity.class);
				// The login row sends type 1 and the withdrawal row sends type 2 to the same
				// activity.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		rlayout_passwordsetting_moneypsd = (RelativeLayout)findViewById(R.id.rlayout_passwordsetting_moneypsd);
		rlayout_passwordsetting_moneypsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The field is read at click time, not in onCreate. After a successful set in the
				// dialog turns it to 1, the next tap opens the reset screen without recreating
				// this activity.
				if (pawisset==2) {
					setPasswordDialog();		
				}else {
					intent = new Intent(mContext, ResetPasswordsActivity.class);
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
		});
		rlayout_passwordsetting_forgetmoneypsd = (RelativeLayout)findViewById(R.id.rlayout_passwordsetting_forgetmoneypsd);
		rlayout_passwordsetting_forgetmoneypsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Forget screen mode 2 (withdrawal password) here and mode 1 for the login-password
				// row, matching the reset types above.
				ForgetPasswordActivity.launch(mContext, 2);
			}
		});
		rlayout_passwordsetting_forgetpsd = (RelativeLayout)findViewById(R.id.rlayout_passwordsetting_forgetpsd);
		rlayout_passwordsetting_forgetpsd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ForgetPasswordActivity.launch(mContext, 1);
			}
		});
		rlayout_passwordsetting_resetphone = (RelativeLayout)findViewById(R.id.rlayout_passwordsetting_resetphone);
		rlayout_passwordsetting_resetphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReSetPhoneActivity.launch(mContext);
			}
		});
	}
	private void setPasswordDialog(){
		// Inflated with no parent because the view is attached later through the dialog window's
		// setContentView.
		View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_password, null);
		dialog = new Dialog(mContext);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Dialog requires requestWindowFeature before content is added, so the no-title feature is
		// requested before show and setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Only the width is changed, to the display width minus 200 pixels; for example, a
		// 1080-pixel display gives an 880-pixel dialog.
		p.width = d.getWidth() - 200;
		dialog.getWindow().setAttributes(p);
		dialog.getWindow().setContentView(view);
		final PasswordInputView edt_student_num= (PasswordInputView) view.findViewById(R.id.edt_student_num);
		Button btn_next = (Button) view.findViewById(R.id.btn_altdia_next);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_altdia_cancel);
		TextView txt_look1 = (TextView) view.findViewById(R.id.txt_look1);
		txt_look1.setText("设置提现密码");
		((InputMethodManager)edt_student_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_student_num,
				InputMethodManager.SHOW_FORCED);
		edt_student_num.setFocusable(true);
		edt_student_num.setFocusableInTouchMode(true);
		// Focus plus the showSoftInput calls bring up the keyboard on the PIN field so it can be
		// typed into at once.
		edt_student_num.requestFocus();
		InputMethodManager inputManager =
				(InputMethodManager)edt_student_num.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(edt_student_num, 0);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password =edt_student_num.getText().toString();
				// Empty input is rejected first, then any length other than six. For example,
				// "12345" shows the length toast and "123456" reaches setPassword; in both
				// rejected cases the dialog stays open.
				if(TextUtils.isEmpty(password)){
					ToastView.showShort(mContext, "输入的密码不能为空");
					return;
				}else if (password.length()!=6) {
					ToastView.showShort(mContext, "密码长度不合法");
					return;
				}else{
					setPassword(password);
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	public void setPassword(String password){
		// Posts the student id and the SHA256 digest of the password, not the typed text, to the
		// bindPayNumber endpoint.
		RequestParams params= new RequestParams(URLConstants.bindPayNumber);
		params.addBodyParameter("studentId",StudentInfo.getInstance().getId());
		params.addBodyParameter("withdrawalsPsd",new Encrypt().SHA256(password));
		x.http().post(params, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				MyLog.e("绑定支付宝成功返回值" ,result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The code is compared as a string whatever its JSON type, so a numeric 1 and
					// the text "1" both match case "1".
					String code = jsonObject.get("code").toString();
					switch (code) {
					case "0":
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":
						// The stored state, the field and the row label are all updated, so the
						// next tap and a later visit to this screen both treat the password as
						// set.
						IsLoginInfo.getInstance().saveWithDrawPsd(1);
						pawisset = 1;
						tv_passworsetting_sublistname.setText("修改提现密码");
						ToastView.showShort(mContext, "提现密码设置成功");
						// Only a "1" reply closes the dialog; code "0" shows a network toast and
						// leaves the dialog open for another try.
						dialog.dismiss();
						break;
					case "-1":
						break;

					default:
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}							
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("绑定支付宝失败返回值" ,ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
	/**
	 * Takes a View so it can serve as a click handler, and closes this screen.
	 */
	public void clickbick(View view){
		finish();
	}
}
