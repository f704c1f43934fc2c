/*
 * Shows one student work, whose id comes from the "studentWorkId" intent extra, and lets a
 * logged-in viewer vote for it, favourite it, comment on it or reward it, and open its audio,
 * video, pictures and full comment list. onCreate binds the views and listeners in initView, then
 * initDate posts the detail request. The success callback fills studentwork, which the listeners
 * and both operation methods read, and it sets the vote and favourite flags through
 * changePraisesStatus and changeEnshrineStatus. A vote or favourite tap sends the add request when
 * its flag is 0 and the cancel request when it is 1, and the reply sets the flag and its icons. A
 * successful comment reloads the whole detail by calling initDate again.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentWorkCommentAdapter;
import com.torlanex.stuimaiqu.adapter.StudentWorkImageAdapter;
import com.torlanex.stuimaiqu.app.MyApplication;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.AudioEntity;
import com.torlanex.stuimaiqu.entitys.StudentWorkCommentEntity;
import com.torlanex.stuimaiqu.entitys.StudentWorkEntity;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;
import com.torlanex.stuimaiqu.widget.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述:学生作品信息 介绍
 */
public class StudentWorkInfoActivity extends Activity {
    private EditText et_studentworkinfo_comment;
    private Context mContext;
    private ImageView img_stuwork_shang, img_studentwork_shipin, img_studentworkinfo_headphoto, img_stuwork_zanw, img_stuwork_zany, img_stuwork_wsc, img_stuwork_ysc, ing_studentinfo_videotype;
    private MyGridView lv_studentwork_comment, gv_studentwork_img;
    private TextView tv_mystudentwork_subimtcomment, tv_studentwork_misuname, tv_studentwork_stutime, tv_studentworkinfo_morecommemt, tv_studentworkinfo_context, txt_studentwork_title, tv_studentwork_zan, tv_studentwork_lookcount, tv_studentwork_shoucang, tv_studentwork_stunickname;
    /**
     * Null until the detail reply comes back with code "1", and replaced with a fresh object on
     * every reload, including the one after each successful comment.
     */
    private StudentWorkEntity studentwork;
    /**
     * Built only when the reply holds at least one comment, and rebuilt from scratch on each such
     * reply, so comments from an earlier load never carry over.
     */
    private ArrayList<StudentWorkCommentEntity> studentworklist;
    private RelativeLayout rlayout_studentwork_music;
    private LinearLayout layout_studentwork_shoucang, layout_studentwork_dianzan, layout_studentworkinfo_pinglun, layout_studentworkinfo_image;
    /**
     * The type field tells both operation requests what to act on: 1 is vote, 2 is favourite, 3 is
     * comment. Each request keeps the type it was sent with for its callback, so a second click
     * while a request is in flight does not change which toggle its reply updates. The two select
     * flags are 0 for off and 1 for on, and they pick between the add and cancel requests.
     */
    private int isshoucangselect = 0, iszanselect = 0, type, enshrineStatus, praisesStatus;
    /**
     * Trimmed text of the comment box, captured just before a type 3 request and sent as the
     * "remark" body parameter only for that type.
     */
    private String remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentwork);
        mContext = this;
        initView();
        initDate();
    }

    /**
     * Binds every view and attaches every listener. The listeners read studentwork, which is still
     * null at this point and is only filled later by initDate's reply.
     */
    private void initView() {
        tv_studentworkinfo_context = (TextView) findViewById(R.id.tv_studentworkinfo_context);
        txt_studentwork_title = (TextView) findViewById(R.id.txt_studentwork_title);
        img_stuwork_shang = (ImageView) findViewById(R.id.img_stuwork_shang);
        img_stuwork_shang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same login gate guards reward, more comments, comment submit, favourite and
                // vote: a logged-out tap shows a toast and opens LoginActivity instead of acting.
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    // Reward, more comments, audio and video all read studentwork, so they do
                    // nothing until the detail request has succeeded.
                    if (studentwork == null) {
                        return;
                    }
                    // Passes the work id, the owner's student id, the literal 1, the title and the
                    // intro text on to the reward screen.
                    RewardAcrivity.launch(mContext, studentwork.getStudentWorkId(), studentwork.getStudentId(), 1, studentwork.getTitle(), studentwork.getContext());
                } else {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_studentworkinfo_morecommemt = (TextView) findViewById(R.id.tv_studentworkinfo_morecommemt);
        tv_studentworkinfo_morecommemt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    if (studentwork == null) {
                        return;
                    }
                    Intent intent = new Intent(mContext, MoreCommentActivity.class);
                    intent.putExtra("studentWorkId", studentwork.getStudentWorkId());
                    startActivity(intent);
                } else {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        tv_studentwork_shoucang = (TextView) findViewById(R.id.tv_studentwork_shoucang);
        tv_studentwork_zan = (TextView) findViewById(R.id.tv_studentwork_zan);
        et_studentworkinfo_comment = (EditText) findViewById(R.id.et_studentworkinfo_comment);
        // For a viewer who is not the owner, focusing the comment box swaps the reward icon for
        // the submit button, and losing focus swaps them back, so only one of the two is shown at
        // a time.
        et_studentworkinfo_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // A null studentwork counts as a non-owner, so the swap still happens before the
                // detail has loaded. For the owner the listener changes nothing, and the reward
                // icon stays hidden by the success callback.
                if (studentwork == null || !StudentInfo.getInstance().getId().equals(studentwork.getStudentId())) {
                    if (hasFocus) {
                        tv_mystudentwork_subimtcomment.setVisibility(View.VISIBLE);
                        img_stuwork_shang.setVisibility(View.GONE);
                    } else {
                        tv_mystudentwork_subimtcomment.setVisibility(View.GONE);
                        img_stuwork_shang.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        tv_mystudentwork_subimtcomment = (TextView) findViewById(R.id.tv_mystudentwork_subimtcomment);
        tv_mystudentwork_subimtcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    // Trimming means a whitespace-only entry such as "   " becomes "" and is
                    // rejected by the empty check below, so no request is sent.
                    remark = et_studentworkinfo_comment.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        ToastView.showShort(mContext, "评论内容不能为空");
                    } else {
                        // The soft keyboard is hidden using the window token of the currently
                        // focused view before the request goes out.
                        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
                        manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // type must be set before the call, because optionStudentWorkInfo reads it
                        // to decide whether to add the remark and which branch its reply takes.
                        type = 3;
                        optionStudentWorkInfo();
                    }
                } else {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        layout_studentwork_shoucang = (LinearLayout) findViewById(R.id.layout_studentwork_shoucang);
        lv_studentwork_comment = (MyGridView) findViewById(R.id.lv_studentwork_comment);
        // A transparent selector suppresses the default highlight drawn on a tapped grid cell. The
        // image grid below uses the same trick.
        lv_studentwork_comment.setSelector(new ColorDrawable(Color.TRANSPARENT));
        layout_studentworkinfo_pinglun = (LinearLayout) findViewById(R.id.layout_studentworkinfo_pinglun);
        gv_studentwork_img = (MyGridView) findViewById(R.id.gv_studentwork_img);
        gv_studentwork_img.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_studentwork_img.setOnItemClickListener(new AdapterView.OnItemClickListener() { //查看图片列表
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is not used: every tap hands the whole comma-separated
                // picture string to OrgzationCultureActivity with mode 3, so any cell opens the
                // same list.
                MyLog.e("图片的路径", studentwork.getPictures());
                OrgzationCultureActivity.launch(mContext, "", studentwork.getPictures(), 3);
            }
        });
        layout_studentworkinfo_image = (LinearLayout) findViewById(R.id.layout_studentworkinfo_image);
        tv_studentwork_misuname = (TextView) findViewById(R.id.tv_studentwork_misuname);
        rlayout_studentwork_music = (RelativeLayout) findViewById(R.id.rlayout_studentwork_music);
        tv_studentwork_stutime = (TextView) findViewById(R.id.tv_studentwork_stutime);
        tv_studentwork_stunickname = (TextView) findViewById(R.id.tv_studentwork_stunickname);
        img_studentworkinfo_headphoto = (ImageView) findViewById(R.id.img_studentworkinfo_headphoto);
        ing_studentinfo_videotype = (ImageView) findViewById(R.id.ing_studentinfo_videotype);
        img_studentwork_shipin = (ImageView) findViewById(R.id.img_studentwork_shipin);
        rlayout_studentwork_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studentwork == null) {
                    return;
                }
                // Only the audio name and path come from the work. The other AudioEntity fields
                // are empty strings.
                MusicActivity.launch(mContext, new AudioEntity("", studentwork.getRadioName(), "", "", studentwork.getRadioPath(), ""));
            }
        });
        img_studentwork_shipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only when the work has loaded and has a video id. Otherwise the
                // tap does nothing.
                if (studentwork != null && !TextUtils.isEmpty(studentwork.getVideoUnique())) {
                    Intent intent = new Intent(mContext, PlayActivity.class);
                    Bundle mBundle = new Bundle();
                    // PlayActivity receives everything in one bundle under the "data" extra. The
                    // player keys come from MyApplication constants, and only "vuid" changes from
                    // one work to the next.
                    mBundle.putInt("playMode", 10000);
                    mBundle.putString("uuid", MyApplication.KEY_PLAY_UUID);
                    mBundle.putString("vuid", studentwork.getVideoUnique());
                    mBundle.putString("checkCode", "");
                    mBundle.putString("payname", "0");
                    mBundle.putString("userkey", MyApplication.KEY_PLAY_USERKEY);
                    mBundle.putString("pu", MyApplication.KEY_PLAY_PU);
                    mBundle.putBoolean("pano", false);
                    mBundle.putBoolean("hasSkin", true);
                    intent.putExtra("data", mBundle);
                    startActivity(intent);
                }
            }
        });
        tv_studentwork_lookcount = (TextView) findViewById(R.id.tv_studentwork_lookcount);
        layout_studentwork_shoucang = (LinearLayout) findViewById(R.id.layout_studentwork_shoucang);
        img_stuwork_wsc = (ImageView) findViewById(R.id.img_stuwork_wsc);
        img_stuwork_ysc = (ImageView) findViewById(R.id.img_stuwork_ysc);
        layout_studentwork_dianzan = (LinearLayout) findViewById(R.id.layout_studentwork_dianzan);
        img_stuwork_zanw = (ImageView) findViewById(R.id.img_stuwork_wdz);
        img_stuwork_zany = (ImageView) findViewById(R.id.img_stuwork_ydz);
        // Favourite uses type 2. The flag changes only when a reply arrives, so until then further
        // taps keep choosing the same add or cancel request.
        layout_studentwork_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    type = 2;
                    if (isshoucangselect == 0) {
                        optionStudentWorkInfo();
                    } else {
                        optionStudentWorkInfof();
                    }
                } else {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Vote mirrors favourite with type 1, choosing add when iszanselect is 0 and cancel when
        // it is 1.
        layout_studentwork_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    type = 1;
                    if (iszanselect == 0) {
                        optionStudentWorkInfo();
                    } else {
                        optionStudentWorkInfof();
                    }
                } else {
                    ToastView.showShort(mContext, "未登录，请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initDate() {
        // Requests the detail together with the first page of comments. The viewer's student id is
        // added only when logged in, which lets the server report this viewer's vote and favourite
        // state.
        RequestParams param = new RequestParams(URLConstants.studentWorkInfo);
        param.addBodyParameter("studentWorkId", getIntent().getStringExtra("studentWorkId"));
        if (IsLoginInfo.getInstance().getIsLogin()) {
            param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        }
        param.addBodyParameter("pageFlag", "1");
        // The page size of 20 is tied to the check on the comment count further down, which
        // decides whether the more-comments link appears.
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("currPage", "0");
        // Only reply codes "0" and "1" are handled. Any other code, a network error or a
        // JSONException leaves the screen as it was, with only a log line.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("学生作品获取信息失败===", ex.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("学生作品获取信息成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // The "studentWorkVO" object is turned back into a JSON string and
                            // parsed by Gson into the entity that the rest of the activity reads.
                            studentwork = gson.fromJson(jsonObject.get("studentWorkVO").toString(), StudentWorkEntity.class);
                            // The cover image fills the video view even for a work without a
                            // video. In that case only the video-type badge is hidden.
                            xUtilsImageUtils.display(img_studentwork_shipin, URLConstants.URL + studentwork.getCoverImage());
                            if (TextUtils.isEmpty(studentwork.getVideoUnique())) {
                                ing_studentinfo_videotype.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(studentwork.getContext())) {
                                tv_studentworkinfo_context.setVisibility(View.GONE);
                            } else {
                                tv_studentworkinfo_context.setText("作品简介：" + studentwork.getContext());
                            }
                            if (!TextUtils.isEmpty(studentwork.getHeadPhoto())) {
                                xUtilsImageUtils.display(img_studentworkinfo_headphoto, URLConstants.URL + studentwork.getHeadPhoto(), 25);
                            }
                            if (!TextUtils.isEmpty(studentwork.getNickName())) {
                                tv_studentwork_stunickname.setText(studentwork.getNickName());
                            }
                            // An empty audio name hides the whole audio row, so its tap listener
                            // cannot be reached for a work without audio.
                            if (!TextUtils.isEmpty(studentwork.getRadioName())) {
                                tv_studentwork_misuname.setText(studentwork.getRadioName());
                            } else {
                                rlayout_studentwork_music.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(studentwork.getPictures())) {
                                // Pictures arrive as one comma-separated string. For example
                                // "a.jpg,b.jpg" splits into two entries, and the grid shows two
                                // cells.
                                String[] list = studentwork.getPictures().split(",");
                                gv_studentwork_img.setAdapter(new StudentWorkImageAdapter(mContext, list));
                            } else {
                                layout_studentworkinfo_image.setVisibility(View.GONE);
                            }
                            txt_studentwork_title.setText(studentwork.getTitle());
                            tv_studentwork_stutime.setText(studentwork.getPublishTime());
                            tv_studentwork_lookcount.setText("浏览量:" + studentwork.getLookCount());
                            // Each array element is read back as a string and parsed by Gson into
                            // a comment entity. The adapter is set again inside the loop, so it
                            // ends up holding the full list.
                            JSONArray jsonArray = new JSONArray(jsonObject.get("commentList").toString());
                            if (jsonArray.length() != 0) {
                                studentworklist = new ArrayList<>();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    studentworklist.add(gson.fromJson(jsonArray.getString(j), StudentWorkCommentEntity.class));
                                    lv_studentwork_comment.setAdapter(new StudentWorkCommentAdapter(mContext, studentworklist));
                                }
                                // A full page means there may be more comments. For example, 12
                                // comments shows the section without the link, while exactly 20
                                // shows the link, even if 20 is the total.
                                if (jsonArray.length() < 20) {
                                    layout_studentworkinfo_pinglun.setVisibility(View.VISIBLE);
                                    tv_studentworkinfo_morecommemt.setVisibility(View.GONE);
                                } else {
                                    tv_studentworkinfo_morecommemt.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // With no comments the section and the link are both hidden.
                                layout_studentworkinfo_pinglun.setVisibility(View.GONE);
                                tv_studentworkinfo_morecommemt.setVisibility(View.GONE);
                            }
                            // The owner gets no vote, favourite or reward controls, and the two
                            // status fields are not read, so both flags stay 0. Any other viewer
                            // has the flags and icons set from the reply.
                            if (StudentInfo.getInstance().getId().equals(studentwork.getStudentId())) {
                                layout_studentwork_shoucang.setVisibility(View.GONE);
                                layout_studentwork_dianzan.setVisibility(View.GONE);
                                img_stuwork_shang.setVisibility(View.GONE);
                            } else {
                                enshrineStatus = Integer.parseInt(jsonObject.get("enshrineStatus").toString());
                                changeEnshrineStatus(enshrineStatus);
                                praisesStatus = Integer.parseInt(jsonObject.get("praisesStatus").toString());
                                changePraisesStatus(praisesStatus);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 0 means not favourited and any other value means favourited. For example, a status of 2
     * shows the favourited icon. The flag, the icon pair and the label are always set together, so
     * the next tap picks the matching request.
     */
    private void changeEnshrineStatus(int en) {
        if (en == 0) {
            isshoucangselect = 0;
            img_stuwork_wsc.setVisibility(View.VISIBLE);
            img_stuwork_ysc.setVisibility(View.GONE);
            tv_studentwork_shoucang.setText("未收藏");
        } else {
            isshoucangselect = 1;
            img_stuwork_wsc.setVisibility(View.GONE);
            img_stuwork_ysc.setVisibility(View.VISIBLE);
            tv_studentwork_shoucang.setText("已收藏");
        }
    }

    /**
     * Same rule as changeEnshrineStatus but for the vote: 0 clears iszanselect and shows the
     * not-voted icon, and any other value sets it to 1 and shows the voted icon.
     */
    private void changePraisesStatus(int iszan) {
        if (iszan == 0) {
            iszanselect = 0;
            img_stuwork_zanw.setVisibility(View.VISIBLE);
            img_stuwork_zany.setVisibility(View.GONE);
            tv_studentwork_zan.setText("未投票");
        } else {
            iszanselect = 1;
            img_stuwork_zanw.setVisibility(View.GONE);
            img_stuwork_zany.setVisibility(View.VISIBLE);
            tv_studentwork_zan.setText("已投票");
        }
    }

    /**
     * 取消学生作品操作（投票/收藏）
     */
    public void optionStudentWorkInfof() {
        final int optype = type;
        // The cancel request carries only the work id, the viewer's id and the operation type. The
        // owner id and the cover image go only with the add request.
        RequestParams param = new RequestParams(URLConstants.cancelOperationStudentWork);
        param.addBodyParameter("studentWorkId", studentwork.getStudentWorkId());
        param.addBodyParameter("loginStudentId", StudentInfo.getInstance().getId());
        // The type is sent as a decimal string, so type 2 becomes "2".
        param.addBodyParameter("operationType", type + "");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("学生作品获取信息失败===", ex.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("操作反方向获取信息成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        // Code "1" clears whichever toggle matches the type captured at send time.
                        // Type 3 has no branch here, because comments only ever go through
                        // optionStudentWorkInfo.
                        case "1":
                            if (optype == 1) {
                                changePraisesStatus(0);
                            } else if (optype == 2) {
                                changeEnshrineStatus(0);
                            }
                            break;
                        // Codes "3" and "4" clear the vote and the favourite respectively,
                        // whatever type was sent. For example, a favourite cancel answered with
                        // "3" resets the vote toggle.
                        case "3":
                            changePraisesStatus(0);
                            break;
                        case "4":
                            changeEnshrineStatus(0);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 学生作品信息动作
     */
    public void optionStudentWorkInfo() {
        // Performs the operation selected by type. The work owner and cover image are sent along
        // with the ids. Nothing is sent before the detail has loaded.
        if (studentwork == null) {
            return;
        }
        final int optype = type;
        // The add request also sends the owner's id and the cover image path along with the work
        // and viewer ids.
        RequestParams param = new RequestParams(URLConstants.operationStudentWork);
        param.addBodyParameter("studentWorkId", studentwork.getStudentWorkId());
        param.addBodyParameter("loginStudentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("workBelongStudentId", studentwork.getStudentId());
        param.addBodyParameter("coverImage", studentwork.getCoverImage());
        // The comment text goes only with type 3. Vote and favourite requests carry no remark,
        // even if the comment box holds text.
        if (type == 3) {
            param.addBodyParameter("remark", remark);
        }
        param.addBodyParameter("operationType", type + "");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("学生作品获取信息失败===", ex.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("添加操作成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        // On code "1" a vote or favourite just turns its toggle on. A comment
                        // instead shows a success toast, re-runs initDate so the new comment
                        // appears in the reloaded list, and clears the input box.
                        case "1":
                            if (optype == 1) {
                                changePraisesStatus(1);
                            } else if (optype == 2) {
                                changeEnshrineStatus(1);
                            } else {
                                ToastView.showShort(mContext, "评论成功");
                                initDate();
                                et_studentworkinfo_comment.setText("");
                            }
                            break;
                        // Codes "7" and "8" turn on the vote and the favourite respectively,
                        // whatever type was sent, in the same way the cancel reply handles "3" and
                        // "4".
                        case "7":
                            changePraisesStatus(1);
                            break;
                        case "8":
                            changeEnshrineStatus(1);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Public, void and taking a single View, which is the signature the android:onClick layout
     * attribute needs. Closing the activity drops any replies still pending for it.
     */
    public void backClick(View v) {
        finish();
    }

}
