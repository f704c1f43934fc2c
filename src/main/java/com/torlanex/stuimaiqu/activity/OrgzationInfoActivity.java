/*
 * Shows the detail page of one organization whose id arrives as the "orgid" intent extra, and lets
 * the student favorite it, call it, open its map, chat with it and browse its courses, teachers
 * and coupons. onCreate binds every view and listener first and then posts a single info request.
 * That request's success callback fills the page and stores the parsed entity in orginfo. Most
 * click handlers read orginfo, so they act only after that response has arrived. Favorite state
 * lives in shoucangtype, is seeded from the response, is flipped by the favorite and cancel calls,
 * and is shown by changerShouCang swapping two icons.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.CourseListAdapter;
import com.torlanex.stuimaiqu.adapter.OrgCouPonAdapter;
import com.torlanex.stuimaiqu.adapter.SubListorgAdapter;
import com.torlanex.stuimaiqu.adapter.TeacherorgAdapter;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseListEntity;
import com.torlanex.stuimaiqu.entitys.OrgCouponEntity;
import com.torlanex.stuimaiqu.entitys.OrganizationInfoEntity;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.entitys.TeacherEntity;
import com.torlanex.stuimaiqu.utils.CallPhone;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.MyListView;
import com.torlanex.stuimaiqu.widget.MyTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements OnClickListener so that every view registered with setOnClickListener(this) in
 * initView is routed into the one onClick switch below. The favorite row and the grids use their
 * own anonymous listeners instead.
 */
public class OrgzationInfoActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    /**
     * Coupon list toggle state: 0 means the list was last hidden by a tap or has never been
     * tapped, and 1 means it was last shown. It starts at 0 whatever visibility the layout gives
     * the list, so the first tap always shows it.
     */
    private int couponisshow = 0;
    // 机构通知
    private RelativeLayout rlayout_orginfo_tongzhi;
    private ImageView img_orginfo_wxchart;//在线聊天
    private ImageView img_orginfo_headphoto;//机构头像
    private TextView tv_orgzationinfo_orgname;//机构名称
    private RatingBar room_ratingbar;//评分的图像
    private TextView tv_orgzationinfo_number;//评分
    private TextView tv_orgazition_auth;//认证机构
    private TextView tv_orgzationinfo_cratetime;//创建时间
    private TextView tv_orgzationinfo_title;
    private MyTextView tv_orgzationinfo_notice;//机构通知
    //机构电话
    private LinearLayout layout_orgzationinfo_phone;
    private TextView tv_orginfo_photonumber;
    //机构地址
    private LinearLayout layout_orginfo_address;
    private TextView tv_orginfo_addresstext;
    //机构简介
    private TextView tv_orginfo_bireftext;
    //机构老师头像
    private RelativeLayout rlayout_orginfo_teachermore;
    private MyGridView gv_orginfo_teacher;
    private LinearLayout img_orginfo_teachermor;
    //课程标签
    private RelativeLayout rlayout_orginfo_coursemore;
    private MyGridView gv_orginfo_coursemore;
    // 机构热门课程
    private RelativeLayout rlayout_orgzation_hotcourse;
    private MyGridView gv_orginfo_hotcourse;
    // 机构往期课程
    private RelativeLayout rlayout_orgzation_oldcourse;
    private MyGridView gv_orginfo_oldcourse;
    //获取数据-->发送的参数
    private RequestParams parms;
    /**
     * Shared by the course grid listeners and several onClick cases; each of them overwrites it
     * just before calling startActivity, so no value is carried from one tap to the next.
     */
    private Intent intent;
    //机构id
    private String orgid;
    private RelativeLayout rlayout_orgzationinfo_qiyewenhua;//机构文化
    private RelativeLayout rlayout_orgzationinfo_jiaoxuesheshi;//教学设施
    // 热门课程View
    private CourseListAdapter hotlistadapter;
    // 热门课程List
    private ArrayList<CourseListEntity> courseList;
    // 热门课程的更多
    private TextView tv_orginfo_hotcoursewaremore;

    // 往期课程View
    private CourseListAdapter oldlistadapter;
    // 往期课程List
    private ArrayList<CourseListEntity> courseListold;
    // 往期课程的更多
    private TextView tv_orginfo_oldcoursewaremore;
    private ScrollView sv_orginfo;
    private LinearLayout layout_orgzationinfo_shoucang;
    private ImageView img_orginfo_shangcangwei;
    private ImageView img_orginfo_shangcangy;
    private int shoucangtype = 0;//机构是否收藏，0-未收藏，1-已收藏

    //机构信息
    private RelativeLayout rlayout_orgzationinfo_kejian;//机构介绍课件
    /**
     * Stays null until an info response with code "1" is parsed. Any other code, a network error
     * or a JSON failure leaves it null, so the handlers that test it stay inert.
     */
    private OrganizationInfoEntity orginfo;

    //课程话题标签
    private ArrayList<SublistEntity> sublist;
    //课程标签
    private SubListorgAdapter sublistadapter;
    //机构老师
    private TeacherorgAdapter teacheradapter;

    private ArrayList<TeacherEntity> teacherlist;

    private MyListView gv_orginfo_yhj;
    private TextView tv_yhj_sum;
    /**
     * Filled only when the response has a non-empty couponList; its size becomes the count text
     * next to the coupon row.
     */
    private ArrayList<OrgCouponEntity> yhjlist;
    private LinearLayout layout_orgzationinfo_yhj;
    private RelativeLayout rlayout_orgzationinfo_yhj;//优惠券

    private YWIMKit mIMKit;

    /**
     * Looks the IM kit up from the login helper singleton on every call instead of caching it, so
     * the chat intent always comes from whatever kit the helper holds at tap time.
     */
    private YWIMKit getIMkit() {
        return LoginSampleHelper.getInstance().getIMKit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_orgzationinfo);
        mContext = this;
        // initView must run before initDate, because it reads orgid from the intent, and initDate
        // sends orgid as organizationId and writes into the views initView looked up.
        initView();
        initDate();
    }

    private void initView() {
        sv_orginfo = (ScrollView) findViewById(R.id.sv_orginfo);
        img_orginfo_wxchart = (ImageView) findViewById(R.id.img_orginfo_wxchart);
        img_orginfo_wxchart.setOnClickListener(this);

        //添加收藏
        img_orginfo_shangcangwei = (ImageView) findViewById(R.id.img_orginfo_shangcangwei);
        img_orginfo_shangcangy = (ImageView) findViewById(R.id.img_orginfo_shangcangy);
        layout_orgzationinfo_shoucang = (LinearLayout) findViewById(R.id.layout_orgzationinfo_shoucang);
        // Favorite toggle. A logged-out user gets a toast and the login screen. A logged-in user
        // sends a request only once orginfo is loaded.
        layout_orgzationinfo_shoucang.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext,
                            "未登录，请登录");
                    Intent intent = new Intent(mContext,
                            LoginActivity.class);
                    startActivity(intent);
                } else if (orginfo != null) {
                    // Cleared so that each tap builds fresh parameters and never adds body fields
                    // on top of a previous tap's request.
                    parms = null;
                    // With state 0 the favorite endpoint is called, and it also gets the student's
                    // and the organization's publish ids. With state 1 the cancel endpoint is
                    // called, and it gets only the shared fields added below.
                    if (shoucangtype == 0) {
                        parms = new RequestParams(URLConstants.operation);
                        parms.addBodyParameter("studentPublishid", StudentInfo.getInstance().getPublishId());
                        // orginfo is assigned only when the info request returns code "1"; a tap
                        // before that response arrives, or after any other code, does nothing.
                        parms.addBodyParameter("orgPublishid", orginfo.getPublishid());
                    } else {
                        parms = new RequestParams(URLConstants.cancelOperation);
                    }
                    // These three fields go to both endpoints; the object type "1" is sent for an
                    // organization target in both the add and the cancel call.
                    parms.addBodyParameter("loginStudentId", StudentInfo.getInstance().getId());
                    parms.addBodyParameter("objectId", orginfo.getOrganizationId());
                    parms.addBodyParameter("objectType", "1");
                    // The icon and shoucangtype change only in onSuccess, after the server
                    // answers, not optimistically at tap time.
                    x.http().post(parms, new Callback.CommonCallback<String>() {
                        @Override
                        public void onCancelled(Callback.CancelledException cancelledException) {

                        }

                        // A failed or cancelled request does nothing, so the icon and shoucangtype
                        // keep their previous values and the next tap repeats the same operation.
                        @Override
                        public void onError(Throwable throwable, boolean isOnCallback) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onSuccess(String mresult) {
                            MyLog.e("我的课程请求成功返回值", mresult.toString());
                            try {
                                Gson gson = new Gson();
                                JSONObject object = new JSONObject(mresult);
                                // The code is read as text, so a numeric 1 and a string "1" in the
                                // JSON both match the cases below.
                                String code = object.get("code").toString();
                                // Any code other than "0", "1" or "2" leaves msg at -1, which
                                // matches no case in the next switch, so the tap has no visible
                                // effect.
                                int msg = -1;
                                switch (code) {
                                    case "0":
                                        msg = 0;
                                        break;
                                    case "1":
                                        msg = 1;
                                        break;
                                    case "2":
                                        msg = 2;
                                        break;
                                    default:
                                        break;
                                }
                                // The direction of the flip is decided by shoucangtype at response
                                // time. Example: with state 0 a code "1" reply sets it to 1, shows
                                // the filled icon and toasts a success.
                                switch (msg) {
                                    case 0:
                                        ToastView.showShort(mContext, "网络连接异常");
                                        break;
                                    case 1:
                                        if (shoucangtype == 0) {
                                            shoucangtype = 1;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "机构收藏成功");
                                        } else {
                                            shoucangtype = 0;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "取消收藏成功");
                                        }
                                        break;
                                    // Code "2" is handled exactly like "1". Both flip the state
                                    // and show the matching success toast.
                                    case 2:
                                        if (shoucangtype == 0) {
                                            shoucangtype = 1;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "机构收藏成功");
                                        } else {
                                            shoucangtype = 0;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "取消收藏成功");
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or has no "code" key, is only
                                // logged, and the favorite state stays as it was.
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

        //机构通知
        tv_orgzationinfo_notice = (MyTextView) findViewById(R.id.tv_orgzationinfo_notice);
        layout_orgzationinfo_yhj = (LinearLayout) findViewById(R.id.layout_orgzationinfo_yhj);
        rlayout_orgzationinfo_yhj = (RelativeLayout) findViewById(R.id.rlayout_orgzationinfo_yhj);
        rlayout_orgzationinfo_yhj.setOnClickListener(this);
        tv_yhj_sum = (TextView) findViewById(R.id.tv_yhj_sum);
        gv_orginfo_yhj = (MyListView) findViewById(R.id.gv_orginfo_yhj);

        layout_orgzationinfo_phone = (LinearLayout) findViewById(R.id.layout_orgzationinfo_phone);
        layout_orgzationinfo_phone.setOnClickListener(this);
        layout_orginfo_address = (LinearLayout) findViewById(R.id.layout_orginfo_address);
        layout_orginfo_address.setOnClickListener(this);
        rlayout_orginfo_coursemore = (RelativeLayout) findViewById(R.id.rlayout_orginfo_coursemore);//隐藏的课程标签
        rlayout_orginfo_teachermore = (RelativeLayout) findViewById(R.id.rlayout_orginfo_teachermore);//隐藏的 老师头像
        tv_orginfo_hotcoursewaremore = (TextView) findViewById(R.id.tv_orginfo_hotcoursewaremore);
        tv_orginfo_hotcoursewaremore.setOnClickListener(this);
        img_orginfo_teachermor = (LinearLayout) findViewById(R.id.img_orginfo_teachermor);
        img_orginfo_teachermor.setOnClickListener(this);
        rlayout_orgzationinfo_qiyewenhua = (RelativeLayout) findViewById(R.id.rlayout_orgzationinfo_qiyewenhua);
        rlayout_orgzationinfo_qiyewenhua.setOnClickListener(this);
        rlayout_orgzationinfo_jiaoxuesheshi = (RelativeLayout) findViewById(R.id.rlayout_orgzationinfo_jiaoxuesheshi);
        rlayout_orgzationinfo_jiaoxuesheshi.setOnClickListener(this);
        // Read here rather than in initDate, so orgid is already set when the info request is
        // built; a missing extra leaves it null.
        orgid = getIntent().getStringExtra("orgid");
        rlayout_orginfo_tongzhi = (RelativeLayout) findViewById(R.id.rlayout_orginfo_tongzhi);//机构通知
        img_orginfo_headphoto = (ImageView) findViewById(R.id.img_orginfo_headphoto);
        tv_orgzationinfo_orgname = (TextView) findViewById(R.id.tv_orgzationinfo_orgname);
        room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        tv_orgzationinfo_number = (TextView) findViewById(R.id.tv_orgzationinfo_number);
        tv_orgazition_auth = (TextView) findViewById(R.id.tv_orgazition_auth);
        tv_orgzationinfo_cratetime = (TextView) findViewById(R.id.tv_orgzationinfo_cratetime);
        tv_orginfo_photonumber = (TextView) findViewById(R.id.tv_orginfo_photonumber);
        tv_orginfo_photonumber.setOnClickListener(this);
        tv_orginfo_addresstext = (TextView) findViewById(R.id.tv_orginfo_addresstext);
        tv_orginfo_bireftext = (TextView) findViewById(R.id.tv_orginfo_bireftext);
        tv_orgzationinfo_title = (TextView) findViewById(R.id.tv_orgzationinfo_title);
        img_orginfo_teachermor = (LinearLayout) findViewById(R.id.img_orginfo_teachermor);
        tv_orginfo_oldcoursewaremore = (TextView) findViewById(R.id.tv_orginfo_oldcoursewaremore);
        tv_orginfo_oldcoursewaremore.setOnClickListener(this);
        //老师的相关的信息列表
        gv_orginfo_teacher = (MyGridView) findViewById(R.id.gv_orginfo_teacher);
        // A transparent selector removes the default press highlight on grid cells; the same is
        // done for the tag and course grids below.
        gv_orginfo_teacher.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //课程标签
        gv_orginfo_coursemore = (MyGridView) findViewById(R.id.gv_orginfo_coursemore);
        gv_orginfo_coursemore.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The tag and course grids are made non-focusable, while the notice text later requests
        // focus.
        gv_orginfo_coursemore.setFocusable(false);
        gv_orginfo_coursemore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes sublist by grid position, which matches because the adapter was built
                // from that same list. Tags whose link is empty do not respond to taps.
                if (!TextUtils.isEmpty(sublist.get(position).getInfoLink())) {
                    SubjectBaiDuActivity.launch(mContext, sublist.get(position).getInfoLink());
                }
            }
        });
        //热门课程
        gv_orginfo_hotcourse = (MyGridView) findViewById(R.id.gv_orginfo_hotcourse);
        gv_orginfo_hotcourse.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Cell spacing of 10 is given in pixels by GridView, so the visual gap varies with screen
        // density.
        gv_orginfo_hotcourse.setVerticalSpacing(10);
        gv_orginfo_hotcourse.setHorizontalSpacing(10);
        gv_orginfo_hotcourse.setFocusable(false);
        //往期课程
        gv_orginfo_oldcourse = (MyGridView) findViewById(R.id.gv_orginfo_oldcourse);
        gv_orginfo_oldcourse.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_orginfo_oldcourse.setVerticalSpacing(10);
        gv_orginfo_oldcourse.setHorizontalSpacing(10);
        gv_orginfo_oldcourse.setFocusable(false);

        rlayout_orgzation_hotcourse = (RelativeLayout) findViewById(R.id.rlayout_orgzation_hotcourse);
        rlayout_orgzation_oldcourse = (RelativeLayout) findViewById(R.id.rlayout_orgzation_oldcourse);
        rlayout_orgzationinfo_kejian = (RelativeLayout) findViewById(R.id.rlayout_orgzationinfo_kejian);
        rlayout_orgzationinfo_kejian.setOnClickListener(this);

        // 热门课程的数据---跳转详情
        gv_orginfo_hotcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Opens the group course screen with the course id, the course's group flag as
                // "coursetype", and a fixed "orgisvis" of 0.
                intent = new Intent(mContext,
                        GroupCourseActivity.class);
                intent.putExtra("courseId",
                        courseList.get(position).getCourseId());
                intent.putExtra("coursetype",
                        courseList.get(position).getGroupFlag());
                intent.putExtra("orgisvis", 0);// 请求详情接口的参数
                startActivity(intent);
            }
        });

        //往期课程数据---跳转详情
        gv_orginfo_oldcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(mContext,
                        OldCourseActivity.class);
                // Past courses open a different screen and pass only the course id, with no group
                // flag or orgisvis.
                intent.putExtra("courseId",
                        courseListold.get(position).getCourseId());
                startActivity(intent);
            }

        });
    }

    /**
     * Posts one request for the organization's details together with its first pages of teachers,
     * current courses and past courses. The callback's onSuccess then builds every data-driven
     * section of the page.
     */
    private void initDate() {
        //获取机构的网络的数据信息
        RequestParams param = new RequestParams(URLConstants.organizationInfo);
        param.addBodyParameter("organizationId", orgid);
        // studentId is sent only when logged in; the response's enshrineStatus is read only in
        // that same case.
        if (IsLoginInfo.getInstance().getIsLogin()) {
            param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        }
        // Every list asks for page 0, with 5 teachers and 6 courses for the all-course and
        // past-course lists, so each grid shows at most that many items.
        param.addBodyParameter("teacherPageFlag", "1");
        param.addBodyParameter("teacherPageSize", "5");
        param.addBodyParameter("teacherCurrPage", "0");
        param.addBodyParameter("allPageFlag", "1");
        param.addBodyParameter("allCurrPage", "0");
        param.addBodyParameter("allPageSize", "6");
        param.addBodyParameter("pastPageFlag", "1");
        param.addBodyParameter("pastPageSize", "6");
        param.addBodyParameter("pastCurrPage", "0");
        MyLog.e("机构详情的请求参数", param.toString());
        // No loading state or retry is kept. If this request fails, orginfo stays null and the
        // list sections keep their layout defaults.
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Errors are only logged; the user sees no toast, and the click handlers stay
                // inert because orginfo is still null.
                MyLog.e("机构信息失败===", throwable.toString());
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String mresult) {
                MyLog.e("机构信息获取成功===", mresult.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(mresult);
                    String code = object.get("code").toString();
                    // Only "0" (toast) and "1" (fill the page) are handled; any other code leaves
                    // the page unfilled.
                    switch (code) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            //机构头像，星星评分，评分，认证机构-1,0，创建时间
                            orginfo = gson.fromJson(object.get("organizationInfo").toString(), OrganizationInfoEntity.class);
                            if (!TextUtils.isEmpty(orginfo.getHeadPhoto())) {
                                // Image paths from the server are relative, so they are joined to
                                // URLConstants.URL before loading.
                                xUtilsImageUtils.display(img_orginfo_headphoto, URLConstants.URL + orginfo.getHeadPhoto(), 27);
                            }
                            if (!TextUtils.isEmpty(orginfo.getOrgFullName())) {
                                tv_orgzationinfo_orgname.setText(orginfo.getOrgFullName());
                            }
                            // The star level is a numeric string used for both the rating bar and
                            // the label. Example: "4.5" gives a rating of 4.5 and the text "4.5分".
                            if (!TextUtils.isEmpty(orginfo.getStarLevel())) {
                                room_ratingbar.setRating(Float.parseFloat(orginfo.getStarLevel()));
                                tv_orgzationinfo_number.setText(orginfo.getStarLevel() + "分");
                            }
                            // Only a flag of exactly 1 counts as certified; 0 or any other value
                            // shows the uncertified label.
                            if (orginfo.getLevelAuthFlag() == 1) {
                                tv_orgazition_auth.setText("已认证");
                            } else {
                                tv_orgazition_auth.setText("未认证");
                            }
                            if (!TextUtils.isEmpty(orginfo.getFoundTime())) {
                                // Only the first four characters of the found time are shown,
                                // which for a value that starts with a four-digit year shows just
                                // the year.
                                tv_orgzationinfo_cratetime.setText(orginfo.getFoundTime().substring(0, 4));
                            }
                            //电话的号码
                            String tempphone = "";
                            // Mobile and landline are joined with four spaces. Example: mobile "M"
                            // and landline "L" give "M    L"; only a landline gives "    L";
                            // neither gives an empty string.
                            if (!TextUtils.isEmpty(orginfo.getMobile())) {
                                tempphone = orginfo.getMobile();
                            }
                            if (!TextUtils.isEmpty(orginfo.getLandline())) {
                                tempphone = tempphone + "    " + orginfo.getLandline();
                            }
                            // Set unconditionally, so an organization with no numbers gets an
                            // empty label, while the phone row stays tappable.
                            tv_orginfo_photonumber.setText(tempphone);
                            if (!TextUtils.isEmpty(orginfo.getDetailAddress())) {
                                tv_orginfo_addresstext.setText(orginfo.getDetailAddress());
                            }
                            if (!TextUtils.isEmpty(orginfo.getOrgBrief())) {
                                // A missing detail is turned into the text "null" by string
                                // joining and then stripped. Example: brief "B" with a null detail
                                // becomes "B\n". The replace also strips "null" wherever it
                                // appears inside the brief or the detail.
                                tv_orginfo_bireftext.setText((orginfo.getOrgBrief() + "\n" + orginfo.getOrgDetail()).replace("null", ""));
                            }
                            if (IsLoginInfo.getInstance().getIsLogin()) {
                                // enshrineStatus is parsed as an int and used directly as
                                // shoucangtype; changerShouCang treats 0 as not favorited and any
                                // other value as favorited.
                                shoucangtype = Integer.parseInt(object.get("enshrineStatus").toString());
                                changerShouCang(shoucangtype);
                            }

                            // Replaced with a new empty list on every success, so when there are
                            // no tags the grid's click listener still finds a non-null list.
                            sublist = new ArrayList<SublistEntity>();
                            // This test searches the raw response text, not the JSON keys, and the
                            // same pattern is used for each list below.
                            if (mresult.contains("subjectList")) {
                                JSONArray jarraysub = new JSONArray(object.get("subjectList").toString());
                                // An empty array is detected by its text form "[]" and hides the
                                // whole tag section instead of showing an empty grid.
                                if (jarraysub.toString().equals("[]")) {
                                    rlayout_orginfo_coursemore.setVisibility(View.GONE);
                                } else {
                                    rlayout_orginfo_coursemore.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jarraysub.length(); i++) {
                                        SublistEntity entity = gson.fromJson(jarraysub.getString(i), SublistEntity.class);
                                        sublist.add(entity);
                                    }
                                    sublistadapter = new SubListorgAdapter(mContext, sublist);
                                    gv_orginfo_coursemore.setAdapter(sublistadapter);
                                }
                            } else {
                                rlayout_orginfo_coursemore.setVisibility(View.GONE);
                            }

                            //热门课程
                            if (mresult.contains("courseList")) {
                                // The hot course section and its grid are shown only for a
                                // non-empty array, and the list is rebuilt each time so that grid
                                // positions match the adapter.
                                JSONArray jarrayhot = new JSONArray(object.get("courseList").toString());
                                if (!jarrayhot.toString().equals("[]")) {
                                    rlayout_orgzation_hotcourse.setVisibility(View.VISIBLE);
                                    // courseList is created only here. When there are no hot
                                    // courses it stays null, but the section is hidden, so its
                                    // grid receives no taps.
                                    courseList = new ArrayList<CourseListEntity>();
                                    for (int i = 0; i < jarrayhot.length(); i++) {
                                        CourseListEntity entity = gson.fromJson(jarrayhot.getString(i), CourseListEntity.class);
                                        courseList.add(entity);
                                    }
                                    hotlistadapter = new CourseListAdapter(mContext, courseList);
                                    gv_orginfo_hotcourse.setAdapter(hotlistadapter);
                                } else {
                                    rlayout_orgzation_hotcourse.setVisibility(View.GONE);
                                }
                            } else {
                                rlayout_orgzation_hotcourse.setVisibility(View.GONE);
                            }
                            //往期课程的列表
                            if (mresult.contains("pastCourseList")) {
                                // Past courses follow the same pattern in a separate list,
                                // courseListold, which feeds both the adapter and the past-course
                                // click listener.
                                JSONArray jarrayold = new JSONArray(object.get("pastCourseList").toString());
                                if (!jarrayold.toString().equals("[]")) {
                                    rlayout_orgzation_oldcourse.setVisibility(View.VISIBLE);
                                    courseListold = new ArrayList<CourseListEntity>();
                                    for (int i = 0; i < jarrayold.length(); i++) {
                                        CourseListEntity entity = gson.fromJson(jarrayold.getString(i), CourseListEntity.class);
                                        courseListold.add(entity);
                                    }
                                    oldlistadapter = new CourseListAdapter(mContext, courseListold);
                                    gv_orginfo_oldcourse.setAdapter(oldlistadapter);
                                } else {
                                    rlayout_orgzation_oldcourse.setVisibility(View.GONE);
                                }
                            } else {
                                rlayout_orgzation_oldcourse.setVisibility(View.GONE);
                            }

                            //老师的列表
                            if (mresult.contains("teacherList")) {
                                // Teachers come from the first page of five requested above; the
                                // "more" row opens the full list by organization id.
                                JSONArray jarrayteacher = new JSONArray(object.get("teacherList").toString());
                                if (jarrayteacher.toString().equals("[]")) {
                                    rlayout_orginfo_teachermore.setVisibility(View.GONE);
                                } else {
                                    rlayout_orginfo_teachermore.setVisibility(View.VISIBLE);
                                    teacherlist = new ArrayList<TeacherEntity>();
                                    for (int i = 0; i < jarrayteacher.length(); i++) {
                                        TeacherEntity entity = gson.fromJson(jarrayteacher.getString(i), TeacherEntity.class);
                                        teacherlist.add(entity);
                                    }
                                    teacheradapter = new TeacherorgAdapter(mContext, teacherlist);
                                    gv_orginfo_teacher.setAdapter(teacheradapter);
                                }
                            } else {
                                rlayout_orginfo_teachermore.setVisibility(View.GONE);
                            }
                            //优惠券
                            if (mresult.contains("couponList")) {
                                JSONArray jarraycou = new JSONArray(object.get("couponList").toString());
                                if (jarraycou.toString().equals("[]")) {
                                    layout_orgzationinfo_yhj.setVisibility(View.GONE);
                                } else {
                                    // Both the outer coupon block and its header row are made
                                    // visible, while the list itself stays at its layout
                                    // visibility until the header is tapped.
                                    layout_orgzationinfo_yhj.setVisibility(View.VISIBLE);
                                    rlayout_orgzationinfo_yhj.setVisibility(View.VISIBLE);
                                    yhjlist = new ArrayList<>();
                                    for (int i = 0; i < jarraycou.length(); i++) {
                                        OrgCouponEntity entity = gson.fromJson(jarraycou.getString(i), OrgCouponEntity.class);
                                        yhjlist.add(entity);
                                    }
                                    // The label is the count followed by 张. Example: three coupons
                                    // give "3张".
                                    tv_yhj_sum.setText(yhjlist.size() + "张");
                                    gv_orginfo_yhj.setAdapter(new OrgCouPonAdapter(mContext, yhjlist));
                                }
                            } else {
                                layout_orgzationinfo_yhj.setVisibility(View.GONE);
                            }
                            // An empty enroll notice hides the notice row, so no blank banner is
                            // shown.
                            if (TextUtils.isEmpty(orginfo.getEnrollNotify())) {
                                rlayout_orginfo_tongzhi.setVisibility(View.GONE);
                            } else {
                                rlayout_orginfo_tongzhi.setVisibility(View.VISIBLE);
                                tv_orgzationinfo_notice.setText(orginfo.getEnrollNotify());
                                // The notice view is made focusable and asked for focus once its
                                // text is set, unlike the grids, which were made non-focusable.
                                tv_orgzationinfo_notice.setFocusable(true);
                                tv_orgzationinfo_notice.requestFocus();
                            }
                            MyLog.e("机构的信息", orginfo.toString());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; it closes this screen and returns to the
     * previous one.
     */
    public void backClick(View view) {
        this.finish();
    }

    /**
     * Every case but the coupon row and the chat's login prompt reads orginfo, which is set only
     * after a successful info response; taps on them before then do nothing.
     */
    @Override
    public void onClick(View view) {
        // The coupon row and the chat icon are let through so that a logged-out user still gets
        // the login prompt before the organization has loaded.
        if (orginfo == null && view.getId() != R.id.rlayout_orgzationinfo_yhj && view.getId() != R.id.img_orginfo_wxchart) {
            return;
        }
        switch (view.getId()) {
            case R.id.rlayout_orgzationinfo_qiyewenhua:
                // Opens the culture screen with the description and image fields as stored on
                // orginfo, plus a fixed mode of 1.
                OrgzationCultureActivity.launch(mContext, orginfo.getBusinessCultureDesc(), orginfo.getBusinessCultureImg(), 1);
                break;
            case R.id.rlayout_orgzationinfo_jiaoxuesheshi:
                // A missing facility value stops here with a toast instead of opening an empty
                // gallery screen.
                if (TextUtils.isEmpty(orginfo.getFacility())) {
                    ToastView.showShort(mContext, "教学设施资料未上传");
                    return;
                }
                intent = new Intent(mContext, TeacherFacilityActivity.class);
                intent.putExtra("images", orginfo.getFacility());
                startActivity(intent);
                break;
            case R.id.layout_orgzationinfo_phone:
                // The dialog receives the landline first and the mobile second; the phone number
                // label below opens the same dialog with the same arguments.
                CallPhone callPhone = new CallPhone();
                // The mobile number is trimmed before dialing; a missing one is passed as empty,
                // and the landline is passed as is.
                callPhone.showDialog(orginfo.getLandline(), TextUtils.isEmpty(orginfo.getMobile()) ? "" : orginfo.getMobile().trim(), mContext);
                break;
            case R.id.tv_orginfo_photonumber:
                CallPhone callPhone2 = new CallPhone();
                callPhone2.showDialog(orginfo.getLandline(), TextUtils.isEmpty(orginfo.getMobile()) ? "" : orginfo.getMobile().trim(), mContext);
                break;
            case R.id.layout_orginfo_address:
                // Only the latitude is checked; when it is present both coordinates are passed as
                // the "lat" and "log" extras.
                if (orginfo.getLatit() != null) {
                    intent = new Intent(mContext, ItenizdActivity.class);
                    intent.putExtra("lat", orginfo.getLatit());
                    intent.putExtra("log", orginfo.getLongit());
                    startActivity(intent);
                }
                break;
            case R.id.rlayout_orgzationinfo_kejian://机构课件
                // Opens the courseware screen for this organization by its id with a fixed mode of
                // 1.
                CourseWareActivity.launch(mContext, orginfo.getOrganizationId(), 1);
                break;
            case R.id.rlayout_orgzationinfo_yhj:
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext,
                            "未登录，请登录");
                    Intent intent = new Intent(mContext,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Each tap flips the coupon list between visible and gone. Example: the first
                    // tap shows it and sets couponisshow to 1, and the second hides it again.
                    if (couponisshow == 0) {
                        gv_orginfo_yhj.setVisibility(View.VISIBLE);
                        couponisshow = 1;
                    } else {
                        gv_orginfo_yhj.setVisibility(View.GONE);
                        couponisshow = 0;
                    }
                }
                break;
            case R.id.img_orginfo_teachermor://所有的老师的列表
                intent = new Intent(mContext,
                        TeacherMoreActivity.class);
                // The teacher list screen gets the organization id under the same "orgid" key this
                // screen reads.
                intent.putExtra("orgid", orginfo.getOrganizationId());
                startActivity(intent);
                break;
            case R.id.tv_orginfo_hotcoursewaremore://热门课程的更多
                // The hot and past "more" links open the same screen and differ only in the second
                // string argument, "1,2,4" here and "5" below.
                HotAndOldOrgzaitonMoreActivity.launch(mContext, 1, "1,2,4", orginfo.getOrganizationId());
                break;
            case R.id.tv_orginfo_oldcoursewaremore://往期课程的更多
                HotAndOldOrgzaitonMoreActivity.launch(mContext, 1, "5", orginfo.getOrganizationId());
                break;
            case R.id.img_orginfo_wxchart://在线聊天
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext,
                            "未登录，请登录");
                    Intent intent = new Intent(mContext,
                            LoginActivity.class);
                    startActivity(intent);
                } else if (orginfo != null) {
                    // The chat is opened with the organization's Baichuan user id taken from
                    // orginfo, so it works only after the info response has loaded.
                    Intent intent = getIMkit().getChattingActivityIntent(orginfo.getBaiChuanUserId(), "YOUR_BAICHUAN_APP_KEY");
                    startActivity(intent);
                }
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any screen opened here, so the page
        // always comes back scrolled to the top.
        sv_orginfo.fullScroll(ScrollView.FOCUS_UP);//滑动到顶部
    }

    /**
     * Shows exactly one of the two favorite icons: 0 shows the not-favorited image and any other
     * value shows the favorited one.
     */
    public void changerShouCang(int type) {
        if (type == 0) {
            img_orginfo_shangcangwei.setVisibility(View.VISIBLE);
            img_orginfo_shangcangy.setVisibility(View.GONE);
        } else {
            img_orginfo_shangcangwei.setVisibility(View.GONE);
            img_orginfo_shangcangy.setVisibility(View.VISIBLE);
        }
    }
}
