/*
 * Edits the signed-in student's profile, which is kept in the StudentInfo singleton. onCreate
 * fills the form from the singleton. Tapping the head image starts two screens in turn: a gallery
 * pick (request 2), then CutPictureAty (request 3), whose returned path is uploaded as multipart.
 * The save button posts the text fields. Both requests update the singleton only after the server
 * answers code "1", and then message a MyApplication handler so another page can refresh. Each
 * request shows a waiting dialog, and its onFinished callback closes it.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.dialog.DialogTools;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人资料：头像（图库 → 裁剪 → 上传）、昵称、性别、生日、邮箱、签名
 */
public class StudentInfoActivity extends Activity implements View.OnClickListener {
    /**
     * Request code for the gallery pick; onActivityResult branches on it.
     */
    private static final int FLAG_CHOOSE_IMG = 2;
    /**
     * Request code for the crop screen, whose result Intent carries the cropped file path in extra
     * "path".
     */
    private static final int FLAG_MODIFY_FINISH = 3;

    /**
     * Set to this in onCreate and used for toasts, dialogs and intents, including inside the
     * network callbacks.
     */
    private Context mContext;
    private ImageView img_studentinfo_head;
    private EditText edt_studentinfo_nickname;
    private RadioButton rb_studentinfo_man;
    private RadioButton rb_studentinfo_woman;
    private TextView tv_studentinfo_birthday;
    private EditText edt_studentinfo_email;
    private EditText edt_studentinfo_selfsign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentinfo);
        mContext = this;
        StudentInfo info = StudentInfo.getInstance();
        img_studentinfo_head = (ImageView) findViewById(R.id.img_studentinfo_head);
        edt_studentinfo_nickname = (EditText) findViewById(R.id.edt_studentinfo_nickname);
        rb_studentinfo_man = (RadioButton) findViewById(R.id.rb_studentinfo_man);
        rb_studentinfo_woman = (RadioButton) findViewById(R.id.rb_studentinfo_woman);
        tv_studentinfo_birthday = (TextView) findViewById(R.id.tv_studentinfo_birthday);
        edt_studentinfo_email = (EditText) findViewById(R.id.edt_studentinfo_email);
        edt_studentinfo_selfsign = (EditText) findViewById(R.id.edt_studentinfo_selfsign);
        ((TextView) findViewById(R.id.tv_studentinfo_mobile)).setText(info.getStudentMobile());
        // The head image loads only when a relative photo path is stored; the path is appended to
        // URLConstants.URL, and 35 is passed on to xUtilsImageUtils unchanged.
        if (!TextUtils.isEmpty(info.getHPhoto())) {
            xUtilsImageUtils.display(img_studentinfo_head, URLConstants.URL + info.getHPhoto(), 35);
        }
        edt_studentinfo_nickname.setText(info.getStudentName());
        // 1 男，2 女
        rb_studentinfo_man.setChecked("1".equals(info.getStudentSex()));
        // If the stored sex is neither "1" nor "2", both buttons stay unchecked, and saveInfo then
        // sends the stored value back.
        rb_studentinfo_woman.setChecked("2".equals(info.getStudentSex()));
        tv_studentinfo_birthday.setText(info.getBirthday());
        edt_studentinfo_email.setText(info.getEmail());
        edt_studentinfo_selfsign.setText(info.getSelfSign());
        img_studentinfo_head.setOnClickListener(this);
        tv_studentinfo_birthday.setOnClickListener(this);
        findViewById(R.id.tv_studentinfo_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //从图库选头像
            case R.id.img_studentinfo_head:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                startActivityForResult(pick, FLAG_CHOOSE_IMG);
                break;
            case R.id.tv_studentinfo_birthday:
                Calendar c = Calendar.getInstance();
                String birthday = tv_studentinfo_birthday.getText().toString();
                // Only a yyyy-MM-dd text seeds the picker; any other text leaves today's date.
                // Example: "2005-03-09" gives year 2005, month index 2 (Calendar months count from
                // 0) and day 9.
                if (birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    c.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
                            Integer.parseInt(birthday.substring(8)));
                }
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker reports a 0-based month, so 1 is added back. The padded
                        // result matches the regex above, so reopening the picker starts on the
                        // chosen date.
                        tv_studentinfo_birthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_studentinfo_save:
                saveInfo();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result without an Intent, leaves the current head image
        // as it is.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == FLAG_CHOOSE_IMG) {
            Uri uri = data.getData();
            // A Uri without an authority, such as a file Uri, uses its path directly; a content
            // Uri is resolved through MediaStore below.
            String path = uri.getPath();
            // 图库返回的 content uri 通过 MediaStore 查到文件路径
            if (!TextUtils.isEmpty(uri.getAuthority())) {
                Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // If the image row can't be found, a toast is shown and the crop step never
                // starts.
                if (cursor == null || !cursor.moveToFirst()) {
                    ToastView.showShort(mContext, "图片没找到");
                    return;
                }
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
            }
            Intent intent = new Intent(mContext, CutPictureAty.class);
            intent.putExtra("path", path);
            // The crop screen answers through onActivityResult with FLAG_MODIFY_FINISH, which
            // leads to uploadPicture.
            startActivityForResult(intent, FLAG_MODIFY_FINISH);
        } else if (requestCode == FLAG_MODIFY_FINISH) {
            uploadPicture(data.getStringExtra("path"));
        }
    }

    /**
     * Posts the cropped file with the student id. On code "1" it stores the returned headPhoto,
     * redisplays it and signals MyApplication.uiupdate. On "0" it shows a toast. Other codes are
     * ignored, and request errors are only logged.
     */
    private void uploadPicture(String path) {
        RequestParams params = new RequestParams(URLConstants.uploadPicture);
        // Multipart is needed because the body carries a File.
        params.setMultipart(true);
        params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        params.addBodyParameter("imagefile", new File(path));
        DialogTools.showWaittingDialog(mContext, 5);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("上传头像返回值", s);
                try {
                    JSONObject json = new JSONObject(s);
                    switch (json.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // The singleton is updated first, so the display URL below is built
                            // from the value just saved.
                            StudentInfo.getInstance().saveHeadPhoto(json.getString("headPhoto"));
                            xUtilsImageUtils.display(img_studentinfo_head,
                                    URLConstants.URL + StudentInfo.getInstance().getHPhoto(), 35);
                            // 通知我的页面刷新头像
                            MyApplication.uiupdate.sendEmptyMessage(0);
                            ToastView.showShort(mContext, "头像修改成功");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.e("上传头像失败", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                DialogTools.closeWaittingDialog();
            }
        });
    }

    /**
     * Validates the form, posts it, and only after code "1" copies the same values into the
     * singleton, signals MyApplication.nicknameupdate and closes the screen. A failure keeps both
     * the screen and the stored profile unchanged, so the user can retry.
     */
    private void saveInfo() {
        // The values are final so the callback writes exactly what was sent, even if the fields
        // are edited while the request runs.
        final String nickName = edt_studentinfo_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastView.showShort(mContext, "昵称不能为空");
            return;
        }
        // Example: man checked gives "1", woman checked gives "2", and neither checked falls back
        // to the stored sex.
        final String gender = rb_studentinfo_man.isChecked() ? "1"
                : rb_studentinfo_woman.isChecked() ? "2" : StudentInfo.getInstance().getStudentSex();
        // Sent as displayed: either the stored value or what the picker wrote. There is no format
        // check here.
        final String birthday = tv_studentinfo_birthday.getText().toString();
        final String email = edt_studentinfo_email.getText().toString().trim();
        final String selfSign = edt_studentinfo_selfsign.getText().toString().trim();
        RequestParams params = new RequestParams(URLConstants.updateInfo);
        params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        params.addBodyParameter("nickName", nickName);
        params.addBodyParameter("gender", gender);
        params.addBodyParameter("birthday", birthday);
        params.addBodyParameter("email", email);
        params.addBodyParameter("selfSign", selfSign);
        DialogTools.showWaittingDialog(mContext, 5);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("修改资料返回值", s);
                try {
                    JSONObject json = new JSONObject(s);
                    switch (json.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            StudentInfo info = StudentInfo.getInstance();
                            info.saveNickName(nickName);
                            info.saveSex(gender);
                            info.saveBirthday(birthday);
                            info.saveEmail(email);
                            info.saveSelfSign(selfSign);
                            // 通知我的页面刷新昵称
                            MyApplication.nicknameupdate.sendEmptyMessage(0);
                            ToastView.showShort(mContext, "修改成功");
                            // The screen closes only after success; on "0" or on an error it stays
                            // open.
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.e("修改资料失败", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                DialogTools.closeWaittingDialog();
            }
        });
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        finish();
    }
}
