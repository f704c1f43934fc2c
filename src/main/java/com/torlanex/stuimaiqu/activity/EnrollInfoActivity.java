/*
 * Shows the read-only details of one student enrollment, fetched from the server by its id.
 * onCreate takes the id and a type from the launching Intent and binds every view in initView.
 * initDate then posts the id, and its callback fills the views from the JSON reply. A reply code
 * of "1" drives all of the filling; "0" shows a network toast, and other codes or HTTP failures
 * change nothing. When the type is 1 the grade section is hidden and no status is worked out.
 * Otherwise the status, the sub-score grades and the comment are chosen from enrollResult,
 * totalScore and enrollMethod.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.GradeScoreStandardNameEntity;
import com.torlanex.stuimaiqu.entitys.StudentEnrollEntity;
import com.torlanex.stuimaiqu.utils.LevelUtil;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 报名信息详情
 */
public class EnrollInfoActivity extends Activity {
    /**
     * Set to this activity in onCreate and used by the toasts raised inside the HTTP callback.
     */
    private Context mContext;
    /**
     * id
     */
    private String studentEnrollId;
    /**
     * 类型，为1时隐藏成绩布局
     */
    private int mType;
    /**
     * chengji2 keeps its inflated visibility unless testFlag is "1". The other two rows are hidden
     * when the country is anything other than "中国".
     */
    private LinearLayout layout_enrollinfo_chengji2, layout_enrollinfo_idnumber, layout_enrollinfo_nation;
    private TextView tv_enrollinfo_guoji, tv_enrollinfo_idnumber;//国籍,身份证号
    private TextView tv_enrollinfo_chengji1, tv_enrollinfo_chengji2, tv_enrollinfo_chengji3;//分项成绩等级
    private TextView tv_enrollinfo_chengjia, tv_enrollinfo_chengjib, tv_enrollinfo_chengjic;
    /**
     * Sub-score block, hidden only when totalScore is 0, the absent case.
     */
    private LinearLayout layout_enrollinfo_fenchengji;
    private LinearLayout layout_enrollinfo_chengji;//成绩布局
    private LinearLayout layout_enrollinfo_comment;//评语
    /**
     * 头像
     */
    private ImageView img_submaitsingupinfo_photo;
    /**
     * 报名信息各项
     */
    private TextView tv_enrollinfo_name, tv_enrollinfo_namepinyin, tv_enrollinfo_sex, tv_enrollinfo_birthday, tv_enrollinfo_nation,
            tv_enrollinfo_gradebody, tv_enrollinfo_orgzation, tv_enrollinfo_subject,
            tv_enrollinfo_oldgrade, tv_enrollinfo_newgrade, et_enrollinfo_teachername, et_enrollinfo_callpeaple, tv_enrollinfo_callpeaplephone,
            tv_enrollinfo_callpeapleaddress, tv_enrollinfo_comment, tv_enrollinfo_chengji;
    /**
     * Enrollment parsed from the reply's studentEnrollEntity. It is set only on code "1" and read
     * only within that same callback.
     */
    private StudentEnrollEntity see;
    /**
     * 字符串类型的状态
     */
    private String strstatus;
    /**
     * Grade word of the sub-score looked up last. It is null until a lookup first matches and is
     * not reset between the three lookups.
     */
    private String tempfenchengji;

    /**
     * Filled from the reply's testFlag. Only the value "1" has an effect, which is to reveal the
     * chengji2 row.
     */
    private String testFlag = "";// 是否需要参加测试

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollinfo);
        mContext = this;
        studentEnrollId = getIntent().getStringExtra("studentEnrollId");
        // A missing type extra defaults to 0, which is not 1, so the grade section is shown.
        mType = getIntent().getIntExtra("type", 0);
        // initView must run before initDate, because the request's callback writes into the fields
        // that initView binds.
        initView();
        initDate();
    }


    /**
     * Passes the id and type as Intent extras, so each instance, and one recreated by the system,
     * keeps the values of its own launch.
     */
    public static void launch(Context activity, int type, String id) {
        Intent intent = new Intent(activity, EnrollInfoActivity.class);
        // onCreate reads them when it builds the request, and the response reads the type.
        intent.putExtra("type", type);
        intent.putExtra("studentEnrollId", id);
        activity.startActivity(intent);
    }

    /**
     * 初始化view
     */
    private void initView() {
        layout_enrollinfo_chengji2 = (LinearLayout) findViewById(R.id.layout_enrollinfo_chengji2);
        // Bound to the layout with id layout_enrollinfo_guoji. That is the row hidden together
        // with the nation row when the country is not "中国".
        layout_enrollinfo_idnumber = (LinearLayout) findViewById(R.id.layout_enrollinfo_guoji);
        layout_enrollinfo_nation = (LinearLayout) findViewById(R.id.layout_enrollinfo_nation);
        tv_enrollinfo_guoji = (TextView) findViewById(R.id.tv_enrollinfo_guoji);
        tv_enrollinfo_idnumber = (TextView) findViewById(R.id.tv_enrollinfo_idnumber);
        tv_enrollinfo_chengji1 = (TextView) findViewById(R.id.tv_enrollinfo_chengji1);
        tv_enrollinfo_chengji2 = (TextView) findViewById(R.id.tv_enrollinfo_chengji2);
        tv_enrollinfo_chengji3 = (TextView) findViewById(R.id.tv_enrollinfo_chengji3);
        tv_enrollinfo_chengjia = (TextView) findViewById(R.id.tv_enrollinfo_chengjia);
        tv_enrollinfo_chengjib = (TextView) findViewById(R.id.tv_enrollinfo_chengjib);
        tv_enrollinfo_chengjic = (TextView) findViewById(R.id.tv_enrollinfo_chengjic);
        layout_enrollinfo_fenchengji = (LinearLayout) findViewById(R.id.layout_enrollinfo_fenchengji);
        img_submaitsingupinfo_photo = (ImageView) findViewById(R.id.img_submaitsingupinfo_photo);
        tv_enrollinfo_name = (TextView) findViewById(R.id.tv_enrollinfo_name);
        tv_enrollinfo_namepinyin = (TextView) findViewById(R.id.tv_enrollinfo_namepinyin);
        tv_enrollinfo_sex = (TextView) findViewById(R.id.tv_enrollinfo_sex);
        tv_enrollinfo_birthday = (TextView) findViewById(R.id.tv_enrollinfo_birthday);
        tv_enrollinfo_nation = (TextView) findViewById(R.id.tv_enrollinfo_nation);
        tv_enrollinfo_gradebody = (TextView) findViewById(R.id.tv_enrollinfo_gradebody);
        tv_enrollinfo_orgzation = (TextView) findViewById(R.id.tv_enrollinfo_orgzation);
        tv_enrollinfo_subject = (TextView) findViewById(R.id.tv_enrollinfo_subject);
        tv_enrollinfo_oldgrade = (TextView) findViewById(R.id.tv_enrollinfo_oldgrade);
        tv_enrollinfo_newgrade = (TextView) findViewById(R.id.tv_enrollinfo_newgrade);
        et_enrollinfo_teachername = (TextView) findViewById(R.id.et_enrollinfo_teachername);
        et_enrollinfo_callpeaple = (TextView) findViewById(R.id.et_enrollinfo_callpeaple);
        tv_enrollinfo_callpeaplephone = (TextView) findViewById(R.id.tv_enrollinfo_callpeaplephone);
        tv_enrollinfo_callpeapleaddress = (TextView) findViewById(R.id.tv_enrollinfo_callpeapleaddress);
        tv_enrollinfo_comment = (TextView) findViewById(R.id.tv_enrollinfo_comment);//评语
        tv_enrollinfo_chengji = (TextView) findViewById(R.id.tv_enrollinfo_chengji);
        layout_enrollinfo_chengji = (LinearLayout) findViewById(R.id.layout_enrollinfo_chengji);
        layout_enrollinfo_comment = (LinearLayout) findViewById(R.id.layout_enrollinfo_comment);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // The post is asynchronous, so the views keep their inflated content until onSuccess fills
        // them.
        RequestParams param = new RequestParams(URLConstants.enrollInfo);
        param.addBodyParameter("studentEnrollId", studentEnrollId);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("我的收藏信息获取成功===", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so a numeric 1 and a string "1" both match. A
                    // missing code throws JSONException, which the catch below only logs.
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        // Success path: the entity is parsed and the head photo is loaded from
                        // URLConstants.URL with the entity's headPhoto path appended. The views
                        // are then filled in order, and a JSONException at any step skips every
                        // step after it.
                        case "1":
                            //成功
                            see = gson.fromJson(jsonObject.get("studentEnrollEntity").toString().trim(), StudentEnrollEntity.class);
                            //加载头像
                            xUtilsImageUtils.display(img_submaitsingupinfo_photo, URLConstants.URL + see.getHeadPhoto());
                            tv_enrollinfo_name.setText(see.getRealName());
                            tv_enrollinfo_namepinyin.setText(see.getNamePinyin());
                            // Only gender 2 writes 女. Any other value leaves the sex view with
                            // whatever text it was inflated with.
                            if (see.getGender() == 2)
                                tv_enrollinfo_sex.setText("女");
                            tv_enrollinfo_birthday.setText(see.getBirthday());
                            tv_enrollinfo_guoji.setText(see.getCountry());
                            // Nation and id number are written only for "中国". Every other country
                            // hides both rows instead of writing them.
                            if (see.getCountry().equals("中国")) {
                                tv_enrollinfo_nation.setText(see.getNation());
                                tv_enrollinfo_idnumber.setText(see.getIdNumber());//身份证号
                            } else {
                                layout_enrollinfo_idnumber.setVisibility(View.GONE);
                                layout_enrollinfo_nation.setVisibility(View.GONE);
                            }
                            tv_enrollinfo_gradebody.setText(see.getGradeBodyName());
                            tv_enrollinfo_orgzation.setText(see.getOrgName());
                            tv_enrollinfo_subject.setText(see.getSubjectName());
                            // Appending "" turns the numeric level into the String that LevelUtil
                            // takes.
                            tv_enrollinfo_oldgrade.setText(LevelUtil.getOneLevel(see.getOriginalLevel() + ""));
                            // With lianKaoFlag 1 the test level goes through getOneLevel, the same
                            // as the original level. Any other flag uses getMoreLevel.
                            if (see.getLianKaoFlag() == 1) {
                                tv_enrollinfo_newgrade.setText(LevelUtil.getOneLevel(see.getTestLevel() + ""));
                            } else {
                                tv_enrollinfo_newgrade.setText(LevelUtil.getMoreLevel(see.getTestLevel() + ""));
                            }
                            et_enrollinfo_teachername.setText(see.getTeacherName());
                            et_enrollinfo_callpeaple.setText(see.getContactName());//联系人
                            tv_enrollinfo_callpeaplephone.setText(see.getContactPhone());//联系方式
                            tv_enrollinfo_callpeapleaddress.setText(see.getAddressDetail());//地址
                            // Type 1 skips all of the status, sub-score and comment work and hides
                            // the grade layout. The testFlag step after this block runs for every
                            // type.
                            if (mType != 1) {
                                // enrollResult 1 to 3 map to fixed words, and 4 maps totalScore to
                                // a grade word. Other values leave strstatus null, so the status
                                // view is later set to empty text.
                                switch (see.getEnrollResult()) {
                                    case 1:
                                        //未付款
                                        strstatus = "未付款";
                                        break;
                                    case 2:
                                        //已付款
                                        strstatus = "已付款";
                                        break;
                                    case 3:
                                        strstatus = "备考";
                                        break;
                                    case 4:
                                        // A totalScore outside 0 to 5 also leaves strstatus null.
                                        switch (see.getTotalScore()) {
                                            case 1:
                                                strstatus = "优秀";
                                                break;
                                            case 2:
                                                strstatus = "良好";
                                                break;
                                            case 3:
                                                strstatus = "及格";
                                                break;
                                            case 4:
                                                strstatus = "不及格";
                                                break;
                                            case 5:
                                                strstatus = "补课";
                                                break;
                                            case 0:
                                                //缺考
                                                strstatus = "缺考";
                                                // An absent mark has no sub-scores, so their block
                                                // is hidden. The sub-score lookup below is also
                                                // skipped when totalScore is 0.
                                                layout_enrollinfo_fenchengji.setVisibility(View.GONE);
                                                break;
                                        }
                                        break;
                                }
                                if (see.getEnrollResult() == 4) {
                                    if (see.getTotalScore() != 0) {
                                        // The label names come from a second object in the same
                                        // reply. If that key is missing, get throws JSONException,
                                        // and the comment, status text and testFlag steps below
                                        // never run.
                                        GradeScoreStandardNameEntity gssne = gson.fromJson(jsonObject.get("gradeScoreStandardNameEntity").toString(), GradeScoreStandardNameEntity.class);
                                        //评语
                                        MyLog.e("评语", gssne.toString());
                                        // Each label gets a trailing colon so that it reads as
                                        // "name:" before its grade word.
                                        tv_enrollinfo_chengjia.setText(gssne.getScoreStandardOne() + ":");
                                        tv_enrollinfo_chengjib.setText(gssne.getScoreStandardTwo() + ":");
                                        tv_enrollinfo_chengjic.setText(gssne.getScoreStandardThree() + ":");
                                        String tempone = see.getScoreStandardOne();
                                        // Only the last character is kept and parsed. For example,
                                        // a standard string ending in 3 becomes 3 and is shown as
                                        // 及格.
                                        tempone = tempone.substring(tempone.length() - 1);
                                        // Digits outside 1 to 4 leave tempfenchengji as it was, so
                                        // the label repeats the previous sub-score's text.
                                        switch (Integer.parseInt(tempone)) {
                                            case 1:
                                                tempfenchengji = "优秀";
                                                break;
                                            case 2:
                                                tempfenchengji = "良好";
                                                break;
                                            case 3:
                                                tempfenchengji = "及格";
                                                break;
                                            case 4:
                                                tempfenchengji = "不及格";
                                                break;
                                        }
                                        tv_enrollinfo_chengji1.setText(tempfenchengji);
                                        String temptwo = see.getScoreStandardTwo();
                                        // An empty second sub-score reuses the first one's digit,
                                        // so chengji2 then shows the same word as chengji1.
                                        temptwo = TextUtils.isEmpty(temptwo) ? tempone : temptwo.substring(temptwo.length() - 1);
                                        switch (Integer.parseInt(temptwo)) {
                                            case 1:
                                                tempfenchengji = "优秀";
                                                break;
                                            case 2:
                                                tempfenchengji = "良好";
                                                break;
                                            case 3:
                                                tempfenchengji = "及格";
                                                break;
                                            case 4:
                                                tempfenchengji = "不及格";
                                                break;
                                        }
                                        tv_enrollinfo_chengji2.setText(tempfenchengji);
                                        String tempthree = see.getScoreStandardThree();
                                        // An empty third sub-score falls back to the first
                                        // sub-score's digit, not the second's.
                                        tempthree = TextUtils.isEmpty(tempthree) ? tempone : tempthree.substring(tempthree.length() - 1);
                                        switch (Integer.parseInt(tempthree)) {
                                            case 1:
                                                tempfenchengji = "优秀";
                                                break;
                                            case 2:
                                                tempfenchengji = "良好";
                                                break;
                                            case 3:
                                                tempfenchengji = "及格";
                                                break;
                                            case 4:
                                                tempfenchengji = "不及格";
                                                break;
                                        }
                                        tv_enrollinfo_chengji3.setText(tempfenchengji);
                                    }
                                }
                                // Method 2 shows the examiner's comment trimmed, and method 1
                                // shows the automatic comment with each ] turned into a comma. The
                                // comment block is made visible only when the chosen text is
                                // non-empty, and other methods set nothing.
                                if (see.getEnrollMethod() == 2) {
                                    //显示人工评语
                                    if (!TextUtils.isEmpty(see.getExaminerComment())) {
                                        layout_enrollinfo_comment.setVisibility(View.VISIBLE);
                                        tv_enrollinfo_comment.setText(see.getExaminerComment().trim());
                                    }
                                }
                                if (see.getEnrollMethod() == 1) {
                                    //显示机器评语
                                    if (!TextUtils.isEmpty(see.getAutoChooiceComment())) {
                                        layout_enrollinfo_comment.setVisibility(View.VISIBLE);
                                        tv_enrollinfo_comment.setText(see.getAutoChooiceComment().replace("]", ","));
                                    }
                                }
                                // Written after the comment steps, so a JSONException earlier in
                                // the callback leaves the status view as inflated.
                                tv_enrollinfo_chengji.setText(strstatus);
                            } else {
                                //隐藏成绩布局
                                layout_enrollinfo_chengji.setVisibility(View.GONE);
                            }
                            // Read for every type. A missing testFlag throws JSONException, which
                            // is caught below, and the chengji2 row then stays as laid out.
                            testFlag = jsonObject.get("testFlag").toString(); //  1  需要测试   非1 不需测试
                            if (testFlag.equals("1")) {
                                layout_enrollinfo_chengji2.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged. No message is shown, and views filled before
                    // the failing step keep their new values.
                    e.printStackTrace();
                }
            }


            // HTTP failures are ignored: no toast appears, and the screen keeps its inflated
            // content.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 返回
     */
    public void backClick(View view) {
        // Has the public void (View) shape that an XML onClick handler requires, and simply closes
        // the screen.
        finish();
    }


}
