/*
 * Shows the detail page of a group-buy course and drives enrolment and payment for it. initDate
 * posts the course id, plus the student id when logged in, and fills the page from the response:
 * the collect state, a grid of teachers, the course fields, the timetable check boxes and the
 * current order status. That status becomes moneytype and the label of the enrol button. Taps
 * reach onClick, which toggles the timetable, opens map, courseware, organization, chat, phone or
 * login screens, flips the collect flag through the server, or starts the enrol path. That path
 * re-reads the enrolment window on a worker thread, then either creates an order (after an
 * optional coupon dialog) or reuses the loaded one, and pay() hands payInfo to the Alipay SDK,
 * whose result comes back through mHandler. The fields gcinfo, moneytype, start, end, price,
 * payInfo and the coupon fields carry state between these steps.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.TeacherAdapter;
import com.torlanex.stuimaiqu.adapter.YouHuiJuanAdapter;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.alipay.PayResult;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.GroupCourseInfoEntity;
import com.torlanex.stuimaiqu.entitys.OrderInfoEntity;
import com.torlanex.stuimaiqu.entitys.StudentCouponInfoEntity;
import com.torlanex.stuimaiqu.entitys.TeacherEntity;
import com.torlanex.stuimaiqu.utils.CallPhone;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GroupCourseActivity extends Activity implements View.OnClickListener {
    private TextView tv_course_state;
    private LinearLayout layout_group_coursetime,layout_incloud_course;
    private TextView tv_groupcourse_coursecontext;
    //上课时间
    private CheckBox chb_002,chb_003,chb_004,chb_005,chb_006,chb_007,chb_008,chb_009,chb_010;
    /**
     * The 21 boxes chb_002 to chb_022 are filled from the course data only: initDate checks those
     * whose label equals one comma-separated token of the teacher time, and no code here reads
     * their checked state back.
     */
    private CheckBox chb_011,chb_012,chb_013,chb_014,chb_015,chb_016,chb_017,chb_018,chb_019;
    private CheckBox chb_020,chb_021,chb_022;
    //总人数和已参团人数
    private TextView tv_groupcourse_number,tv_groupcourse_count;
    //课程名字
    private TextView tv_groupcourse_title;
    //上课地址 机构 课件
    private RelativeLayout rlayout_group_courseadress,rlayout_group_orgzation,rlayout_group_courseakejian;
    //拼团 联系电话 微信客服
    private TextView tv_groupcourse_baoming;
    private LinearLayout layout_groupcourse_phone,layout_groupcourse_wxchart,layout_groupcourse_shoucang;

    private ImageView img_groupcourse_shangcangwei,img_groupcourse_shangcangy;
    private TextView tv_groupcourse_live,tv_groupcourse_orgname,tv_groupcourse_courseadress;
    private TextView tv_groupcourse_date,tv_groupcourse_time,tv_groupcourse_keshi,tv_groupcourse_prince;
    private ImageView img_groupcourse_orgheadimg;
    private ImageView img_groupcourse_fengmian;
    private RatingBar room_groupcourse_ratingbar;
    private RatingBar room_groupcourse_teacherratingbar;
    private TextView tv_groupcourse_teacherlive;
    private TextView tv_groupcourse_context,tv_groupcourse_email,tv_groupcourse_teachertype,tv_groupcourse_teacher;
    private TeacherAdapter teacheradapter;
    private GridView gv_groupcourse_teacher;

    /**
     * Request for the collect toggle; onClick sets it to null and rebuilds it on each tap,
     * choosing the add or cancel endpoint from shoucangtype.
     */
    private RequestParams parms;
    private Context mContext;
    /**
     * Taken from enshrineStatus in the detail response, and only for a logged-in student; the
     * collect handler flips it after the server answers code 1 or 4, and changerShouCang shows the
     * matching icon.
     */
    private int shoucangtype = 0;//0 未收藏  1 已收藏
    /**
     * Teachers parsed from teacherList; the grid adapter shows them and changTeacherInfo indexes
     * into this list.
     */
    private ArrayList<TeacherEntity> teacherlist;
    private TeacherEntity te;
    /**
     * Course detail parsed from courseInfo in initDate; the enrol, pay, order and coupon steps
     * read its price, ids, times and titles from here.
     */
    private GroupCourseInfoEntity gcinfo;
    /**
     * lamite is the group size and startend the enrolled count from the course detail; a lamite of
     * 0 turns off the full-group checks, and the group counts as full only when the two are equal.
     * Example: 10 and 10 blocks enrolment, 10 and 9 does not.
     */
    private int lamite,startend;
    /**
     * Values returned by GetNetworkTimeUtils.getWebsiteDatetime1 for the course start and end
     * time, with one day taken off the end; worker threads write them and the UI thread reads
     * them, treating a negative start as not open yet and a positive end as closed.
     */
    private long start, end;
    /**
     * Besides the order status from the server, InitParadeActivity sets it to 2 or 1 after
     * creating an order and mHandler sets it to 2 after a 9000 payment status; the enrol button's
     * switch branches on it.
     */
    private int moneytype = 0;//0未参加过，1已报名，去支付 2已参加 3支付失败，重新支付 4支付超时，重新报名 5退款 6订单已取消，重新购买
    /**
     * pay() switches it to 2, so a later tap in state 1 keeps the payInfo and price already in the
     * fields instead of reloading them from ordinfo.
     */
    private int ispay = 1;   //1 一直进入下面支付，  2 不进入下面代码
    /**
     * applyCancelStatus of the order, read only when the order status is 5; it picks the label and
     * the enrol branch for the refund cases 1 to 4.
     */
    private int paymoneytype;
    private Intent intent;
    /**
     * Request for the course detail, built and sent in initDate.
     */
    private RequestParams params;
    /**
     * payInfo is the string given to the payment SDK and price the amount shown in the pay dialog;
     * both come either from ordinfo or from InitParadeActivity and its response.
     */
    private String payInfo, price;
    /**
     * Index of the coupon last tapped in the coupon dialog; it starts at 0, so confirming without
     * a tap picks the first coupon in the list.
     */
    private int youhuijuanposition;
    private ListView lv_youhuijuan;
    private TextView tv_youhuijuan_queding, tv_youhuijuan_quxiao;
    private YouHuiJuanAdapter youhuijuanadapter;
    /**
     * Label put on the enrol button for the loaded order status; it stays null when no order came
     * back, and a status outside 0 to 6 or an unmatched refund sub-status leaves its previous
     * value.
     */
    private String activitytype;
    private String couponMethod = "";//优惠使用方式：1使用优惠券
    private String studentCouponId = ""; //学生优惠券ID
    private String couponId = ""; //优惠券类型ID
    /**
     * Parsed with Integer.parseInt and subtracted from the group price in InitParadeActivity, so
     * the default "0" leaves the price unchanged; the four coupon fields are sent with each order
     * and keep their values after a coupon is confirmed.
     */
    private String couponMoney = "0"; //优惠金额


    private YWIMKit mIMKit;
    private int coursetimeislook = 1;  //1 看不了 2看的了
    /**
     * Existing order for this student and course from the detail response; the pay branches for
     * states 1 and 3 read payInfo and price from it.
     */
    private OrderInfoEntity ordinfo;
    /**
     * Coupons returned by getYouHuiJuan; the dialog's confirm button reads the selected entry from
     * this list.
     */
    private ArrayList<StudentCouponInfoEntity> stucie;

    /**
     * Takes the IM kit from the LoginSampleHelper singleton at call time; the chat button uses it
     * to build the chat screen intent.
     */
    private YWIMKit getIMkit() {
        YWIMKit imkit = LoginSampleHelper.getInstance().getIMKit();
        return imkit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupcourse);
        mContext = this;
        // mContext is set first because the request callback and the listeners use it; initDate
        // only starts the asynchronous detail request, and its callback writes to the views that
        // initView binds right after.
        initDate();
        initView();
    }

    /**
     * Binds the views and registers this activity as click listener for the timetable header,
     * address, organization, enrol, phone, chat, courseware and collect views; these are the ids
     * onClick switches on.
     */
    private void initView() {
        tv_groupcourse_coursecontext = (TextView) findViewById(R.id.tv_groupcourse_coursecontext);
        layout_group_coursetime = (LinearLayout)findViewById(R.id.layout_group_coursetime);
        layout_group_coursetime.setOnClickListener(this);
        layout_incloud_course = (LinearLayout)findViewById(R.id.layout_incloud_course);
        tv_course_state = (TextView)findViewById(R.id.tv_course_state);
        chb_002 = (CheckBox)findViewById(R.id.chb_002);
        chb_003 = (CheckBox)findViewById(R.id.chb_003);
        chb_004 = (CheckBox)findViewById(R.id.chb_004);
        chb_005 = (CheckBox)findViewById(R.id.chb_005);
        chb_006 = (CheckBox)findViewById(R.id.chb_006);
        chb_007 = (CheckBox)findViewById(R.id.chb_007);
        chb_008 = (CheckBox)findViewById(R.id.chb_008);
        chb_009 = (CheckBox)findViewById(R.id.chb_009);
        chb_010 = (CheckBox)findViewById(R.id.chb_010);
        chb_011 = (CheckBox)findViewById(R.id.chb_011);
        chb_012 = (CheckBox)findViewById(R.id.chb_012);
        chb_013 = (CheckBox)findViewById(R.id.chb_013);
        chb_014 = (CheckBox)findViewById(R.id.chb_014);
        chb_015 = (CheckBox)findViewById(R.id.chb_015);
        chb_016 = (CheckBox)findViewById(R.id.chb_016);
        chb_017 = (CheckBox)findViewById(R.id.chb_017);
        chb_018 = (CheckBox)findViewById(R.id.chb_018);
        chb_019 = (CheckBox)findViewById(R.id.chb_019);
        chb_020 = (CheckBox)findViewById(R.id.chb_020);
        chb_021 = (CheckBox)findViewById(R.id.chb_021);
        chb_022 = (CheckBox)findViewById(R.id.chb_022);

        tv_groupcourse_number = (TextView) findViewById(R.id.tv_groupcourse_number);
        tv_groupcourse_count = (TextView) findViewById(R.id.tv_groupcourse_count);

        tv_groupcourse_title = (TextView) findViewById(R.id.tv_groupcourse_title);

        rlayout_group_courseadress = (RelativeLayout) findViewById(R.id.rlayout_group_courseadress);
        rlayout_group_courseadress.setOnClickListener(this);
        rlayout_group_orgzation = (RelativeLayout) findViewById(R.id.rlayout_group_orgzation);
        rlayout_group_orgzation.setOnClickListener(this);
        tv_groupcourse_baoming = (TextView) findViewById(R.id.tv_groupcourse_baoming);
        tv_groupcourse_baoming.setOnClickListener(this);
        layout_groupcourse_phone = (LinearLayout) findViewById(R.id.layout_groupcourse_phone);
        layout_groupcourse_phone.setOnClickListener(this);
        layout_groupcourse_wxchart = (LinearLayout) findViewById(R.id.layout_groupcourse_wxchart);
        layout_groupcourse_wxchart.setOnClickListener(this);
        rlayout_group_courseakejian = (RelativeLayout) findViewById(R.id.rlayout_group_courseakejian);
        rlayout_group_courseakejian.setOnClickListener(this);
        img_groupcourse_shangcangwei = (ImageView) findViewById(R.id.img_groupcourse_shangcangwei);
        img_groupcourse_shangcangy = (ImageView) findViewById(R.id.img_groupcourse_shangcangy);
        layout_groupcourse_shoucang = (LinearLayout) findViewById(R.id.layout_groupcourse_shoucang);
        layout_groupcourse_shoucang.setOnClickListener(this);
        tv_groupcourse_live = (TextView) findViewById(R.id.tv_groupcourse_live);
        room_groupcourse_ratingbar = (RatingBar) findViewById(R.id.room_groupcourse_ratingbar);
        tv_groupcourse_orgname = (TextView) findViewById(R.id.tv_groupcourse_orgname);
        tv_groupcourse_courseadress = (TextView) findViewById(R.id.tv_groupcourse_courseadress);
        tv_groupcourse_date = (TextView) findViewById(R.id.tv_groupcourse_date);
        tv_groupcourse_time = (TextView) findViewById(R.id.tv_groupcourse_time);
        tv_groupcourse_keshi = (TextView) findViewById(R.id.tv_groupcourse_keshi);
        tv_groupcourse_prince = (TextView) findViewById(R.id.tv_groupcourse_prince);
        img_groupcourse_orgheadimg = (ImageView) findViewById(R.id.img_groupcourse_orgheadimg);
        img_groupcourse_fengmian = (ImageView) findViewById(R.id.img_groupcourse_fengmian);
        room_groupcourse_teacherratingbar = (RatingBar) findViewById(R.id.room_groupcourse_teacherratingbar);
        tv_groupcourse_teacherlive = (TextView) findViewById(R.id.tv_groupcourse_teacherlive);
        tv_groupcourse_context = (TextView) findViewById(R.id.tv_groupcourse_context);
        tv_groupcourse_email = (TextView) findViewById(R.id.tv_groupcourse_email);

        tv_groupcourse_teachertype = (TextView) findViewById(R.id.tv_groupcourse_teachertype);
        tv_groupcourse_teacher = (TextView) findViewById(R.id.tv_groupcourse_teacher);
        gv_groupcourse_teacher = (GridView) findViewById(R.id.gv_groupcourse_teacher);
        gv_groupcourse_teacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tells the adapter which cell is selected, redraws the grid, then fills the
                // teacher detail from the same index, so the highlighted cell and the shown
                // teacher stay in step.
                teacheradapter.setTag(position);
                teacheradapter.notifyDataSetChanged();
                changTeacherInfo(position);
            }
        });
    }


    /**
     * Loads the course detail and fills the page; onCreate is the only caller, so the page is
     * filled once per creation of the activity.
     */
    private void initDate() {
        params = new RequestParams(URLConstants.groupCourseInfo);
        params.addBodyParameter("courseId", getIntent().getStringExtra("courseId"));
        // The student id is sent only when logged in, and the collect status is read from the
        // response under the same condition.
        if (IsLoginInfo.getInstance().getIsLogin()) {
            params.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        }
        MyLog.e("拼团课程详情的参数", params.toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("拼团课程详情", s);
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    // Code "0" shows a network error toast and code "1" fills the page; other
                    // codes do nothing, and a JSONException, for example from a missing field,
                    // stops the filling where it occurs and is only printed.
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            if (IsLoginInfo.getInstance().getIsLogin()) {
                                // enshrineStatus must be an integer string; changerShouCang treats
                                // 0 as not collected and any other value as collected.
                                shoucangtype = Integer.parseInt(jsonObject.get("enshrineStatus").toString());
                                changerShouCang(shoucangtype);
                            }

                            // teacherList is parsed entry by entry into TeacherEntity objects with
                            // Gson; the adapter is set even for an empty list, but
                            // changTeacherInfo(0) runs only for a non-empty list because it
                            // indexes the list.
                            JSONArray jarray = new JSONArray(jsonObject.get("teacherList").toString());
                            teacherlist = new ArrayList<>();
                            for (int i = 0; i < jarray.length(); i++) {
                                teacherlist.add(gson.fromJson(jarray.getString(i), TeacherEntity.class));
                            }
                            teacheradapter = new TeacherAdapter(mContext, teacherlist);

                            gv_groupcourse_teacher.setAdapter(teacheradapter);
                            if (teacherlist.size() != 0) {
                                changTeacherInfo(0);
                            }
                            gcinfo = gson.fromJson(jsonObject.get("courseInfo").toString(), GroupCourseInfoEntity.class);
                            //把上课的时间选中
                            String[] sourceStrArray = gcinfo.getTeacherTime().split(",");
                            // Each token is compared with the label of every timetable box and
                            // matching boxes are checked; the comparison is exact, so a token with
                            // a space after the comma matches no box, and no box is unchecked
                            // here.
                            for (int i = 0; i < sourceStrArray.length; i++) {
                                System.out.println(sourceStrArray[i]);
                                if (chb_002.getText().toString().equals(sourceStrArray[i])) {
                                    chb_002.setChecked(true);
                                }
                                if (chb_003.getText().toString().equals(sourceStrArray[i])) {
                                    chb_003.setChecked(true);
                                }
                                if (chb_004.getText().toString().equals(sourceStrArray[i])) {
                                    chb_004.setChecked(true);
                                }
                                if (chb_005.getText().toString().equals(sourceStrArray[i])) {
                                    chb_005.setChecked(true);
                                }
                                if (chb_006.getText().toString().equals(sourceStrArray[i])) {
                                    chb_006.setChecked(true);
                                }
                                if (chb_007.getText().toString().equals(sourceStrArray[i])) {
                                    chb_007.setChecked(true);
                                }
                                if (chb_008.getText().toString().equals(sourceStrArray[i])) {
                                    chb_008.setChecked(true);
                                }
                                if (chb_009.getText().toString().equals(sourceStrArray[i])) {
                                    chb_009.setChecked(true);
                                }
                                if (chb_010.getText().toString().equals(sourceStrArray[i])) {
                                    chb_010.setChecked(true);
                                }
                                if (chb_011.getText().toString().equals(sourceStrArray[i])) {
                                    chb_011.setChecked(true);
                                }
                                if (chb_012.getText().toString().equals(sourceStrArray[i])) {
                                    chb_012.setChecked(true);
                                }
                                if (chb_013.getText().toString().equals(sourceStrArray[i])) {
                                    chb_013.setChecked(true);
                                }
                                if (chb_014.getText().toString().equals(sourceStrArray[i])) {
                                    chb_014.setChecked(true);
                                }
                                if (chb_015.getText().toString().equals(sourceStrArray[i])) {
                                    chb_015.setChecked(true);
                                }
                                if (chb_016.getText().toString().equals(sourceStrArray[i])) {
                                    chb_016.setChecked(true);
                                }
                                if (chb_017.getText().toString().equals(sourceStrArray[i])) {
                                    chb_017.setChecked(true);
                                }
                                if (chb_018.getText().toString().equals(sourceStrArray[i])) {
                                    chb_018.setChecked(true);
                                }
                                if (chb_019.getText().toString().equals(sourceStrArray[i])) {
                                    chb_019.setChecked(true);
                                }
                                if (chb_020.getText().toString().equals(sourceStrArray[i])) {
                                    chb_020.setChecked(true);
                                }
                                if (chb_021.getText().toString().equals(sourceStrArray[i])) {
                                    chb_021.setChecked(true);
                                }
                                if (chb_022.getText().toString().equals(sourceStrArray[i])) {
                                    chb_022.setChecked(true);
                                }
                            }
                            //课程简概
                            tv_groupcourse_coursecontext.setText(gcinfo.getCourseBrief());
                            tv_course_state.setText(gcinfo.getTeachTimeDesc());
                            tv_groupcourse_title.setText(gcinfo.getCourseTitle());
                            // Kept in fields because the enrol checks below and in onClick compare
                            // them; the two labels show the group size and the enrolled count.
                            lamite = gcinfo.getGroupNumber();
                            startend = gcinfo.getEnrollNumber();
                            tv_groupcourse_number.setText("总人数:" + lamite + "/人");
                            tv_groupcourse_count.setText("已参团:" + startend + "/人");

                            // The cover path from the server is appended to URLConstants.URL to
                            // form the image address; the organization head photo is built the
                            // same way.
                            xUtilsImageUtils.display(img_groupcourse_fengmian, URLConstants.URL + gcinfo.getCoverImage());
                            tv_groupcourse_prince.setText("￥" + gcinfo.getGroupTotalPrice());
                            tv_groupcourse_keshi.setText("/" + gcinfo.getClassHourCount() + "课时");
                            tv_groupcourse_time.setText(gcinfo.getFirstTeachTime() + " -- " + gcinfo.getCourseEndTime());
                            tv_groupcourse_courseadress.setText(gcinfo.getDetailAddress());

                            // The caller's orgisvis extra decides whether the organization row is
                            // shown, and without it the default 0 hides the row. Name and rating
                            // are filled only when a head photo is present, and the rating only
                            // when starLevel is non-empty, which must then parse as a float.
                            if (getIntent().getIntExtra("orgisvis", 0) == 1) {
                                rlayout_group_orgzation.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(gcinfo.getHeadPhoto())) {
                                    xUtilsImageUtils.display(img_groupcourse_orgheadimg,
                                            URLConstants.URL + gcinfo.getHeadPhoto(), 20);
                                    tv_groupcourse_orgname.setText(gcinfo.getOrgFullName());

                                    if (!TextUtils.isEmpty(gcinfo.getStarLevel())) {
                                        tv_groupcourse_live.setText(gcinfo.getStarLevel() + "分");
                                        room_groupcourse_ratingbar.setRating(Float.parseFloat(gcinfo.getStarLevel()));
                                    }
                                }
                            } else {
                                rlayout_group_orgzation.setVisibility(View.GONE);
                            }
                            // The order status picks the button label; when the order object is
                            // present, the break after setText leaves case "1", so the
                            // enrolment-window thread below starts only when no order was
                            // returned.
                            ordinfo = gson.fromJson(jsonObject.get("orderInfoEntity").toString(), OrderInfoEntity.class);
                            if (ordinfo != null) {
                                moneytype = ordinfo.getOrderStatus();

                                switch (moneytype) {
                                    case 0://立即报名
                                        activitytype = "立即报名";
                                        break;
                                    case 1://已报名，去支付
                                        activitytype = "已报名，去支付";
                                        break;
                                    case 2://已参加
                                        activitytype = "已参加";
                                        break;
                                    case 3://支付失败，重新支付
                                        activitytype = "支付失败，重新支付";
                                        break;
                                    case 4://支付超时，重新报名
                                        activitytype = "支付超时，重新报名";
                                        break;
                                    case 5://退款
                                        // For status 5 the refund sub-status is kept in
                                        // paymoneytype, which the enrol branch reads again.
                                        paymoneytype = ordinfo.getApplyCancelStatus();
                                        switch (paymoneytype) {
                                            case 1://1 审核中
                                                activitytype = "审核中";
                                                break;
                                            case 2://2 退款审核失败，不能再次购买
                                                activitytype = "退款审核未通过";
                                                break;
                                            case 3://3退款成功，能再次购买
                                                activitytype = "退款成功（再次购买）";
                                                break;
                                            case 4://4退款审核通过，退款失败，能再次购买
                                                activitytype = "退款审核通过，退款失败（再次购买）";
                                                break;
                                        }
                                        break;
                                    case 6://订单已取消，重新购买
                                        activitytype = "订单已取消，重新购买";
                                        break;
                                }

                                tv_groupcourse_baoming.setText(activitytype);


                                break;
                            }

                            // GetNetworkTimeUtils runs on a worker thread; the button text is then
                            // set through runOnUiThread because views may be touched only on the
                            // UI thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    GetNetworkTimeUtils gn = new GetNetworkTimeUtils();
                                    start = gn.getWebsiteDatetime1(gcinfo.getStartTime());
                                    // 1000 * 60 * 60 * 24 is 86,400,000, one day in milliseconds,
                                    // taken off the end value; it fits in int and is widened to
                                    // long for the subtraction.
                                    end = gn.getWebsiteDatetime1(gcinfo.getEndTime()) - 1000 * 60 * 60 * 24;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Checks in order: a full group (size non-zero and
                                            // enrolled equal to size), then a negative start, then
                                            // a positive end; the first that holds sets the label,
                                            // and if none holds the current label stays.
                                            if (lamite != 0 && startend == lamite) {
                                                tv_groupcourse_baoming.setText("人数已满，不能参加");
                                            } else {
                                                if (start < 0) {
                                                    tv_groupcourse_baoming.setText("报名未开始，不能购买");
                                                } else {
                                                    if (end > 0) {
                                                        tv_groupcourse_baoming.setText("报名已结束");
                                                    }
                                                }
                                            }
                                        }
                                    });

                                }
                            }).start();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                MyLog.e("注册成功返回值", throwable.toString());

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
     * Shows the teacher at index in the detail area; the index must be valid for teacherlist,
     * which holds when it comes from a grid tap or from the non-empty check in initDate. Empty
     * text fields show 未设置, and an empty star level shows 0分 with the rating bar at 0.
     */
    public void changTeacherInfo(int index) {
        te = teacherlist.get(index);
        if (!TextUtils.isEmpty(te.getName())) {
            tv_groupcourse_teacher.setText(te.getName());
        } else {
            tv_groupcourse_teacher.setText("未设置");
        }

        if (!TextUtils.isEmpty(te.getTeachProjectNames())) {
            tv_groupcourse_teachertype.setText(te.getTeachProjectNames());
        } else {
            tv_groupcourse_teachertype.setText("未设置");
        }

        if (!TextUtils.isEmpty(te.getEmail())) {
            tv_groupcourse_email.setText(te.getEmail());
        } else {
            tv_groupcourse_email.setText("未设置");
        }

        if (!TextUtils.isEmpty(te.getBrief())) {
            tv_groupcourse_context.setText(te.getBrief());
        } else {
            tv_groupcourse_context.setText("未设置");
        }

        if (!TextUtils.isEmpty(te.getStarLevel())) {
            tv_groupcourse_teacherlive.setText(te.getStarLevel() + "分");
            // starLevel must parse as a float here; for example "4.5" gives the label 4.5分 and a
            // rating of 4.5.
            room_groupcourse_teacherratingbar.setRating(Float.parseFloat(te.getStarLevel()));
        } else {
            tv_groupcourse_teacherlive.setText("0分");
            room_groupcourse_teacherratingbar.setRating(0);
        }

    }


    /**
     * 0 shows the not-collected icon and hides the collected one; any other value does the
     * reverse, so the two icons are not visible together.
     */
    public void changerShouCang(int type) {
        if (type == 0) {
            img_groupcourse_shangcangwei.setVisibility(View.VISIBLE);
            img_groupcourse_shangcangy.setVisibility(View.GONE);
        } else {
            img_groupcourse_shangcangwei.setVisibility(View.GONE);
            img_groupcourse_shangcangy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches taps by view id; the timetable header also works before the detail loads, while
     * the other cases read gcinfo.
     */
    @Override
    public void onClick(View v) {
        // Every button but the timetable reads gcinfo, which is null until the detail has loaded.
        if (gcinfo == null && v.getId() != R.id.layout_group_coursetime) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_group_coursetime:
                // coursetimeislook tracks the timetable panel: 1 opens it and stores 2, 2 closes
                // it and stores 1.
                if(coursetimeislook == 1){
                    coursetimeislook = 2;
                    layout_incloud_course.setVisibility(View.VISIBLE);
                }else {
                    coursetimeislook = 1;
                    layout_incloud_course.setVisibility(View.GONE);
                }

                break;
            case R.id.rlayout_group_courseadress:
                // Passes the course latitude and longitude under the keys lat and log to
                // ItenizdActivity.
                Intent intent = new Intent(mContext, ItenizdActivity.class);
                intent.putExtra("lat", gcinfo.getLatit());
                intent.putExtra("log", gcinfo.getLongit());
                startActivity(intent);
                break;
            case R.id.rlayout_group_courseakejian:
                CourseWareActivity.launch(mContext, gcinfo.getCourseId(), 2);

                break;
            case R.id.rlayout_group_orgzation:
                intent = new Intent(mContext, OrgzationInfoActivity.class);
                intent.putExtra("orgid", gcinfo.getOrganizationId());
                startActivity(intent);
                // This detail screen is finished after the organization screen is started, so
                // going back from there does not land here.
                finish();
                break;
            case R.id.layout_groupcourse_wxchart:
                // Chat, collect and enrol send a logged-out user to LoginActivity with a toast;
                // nothing resumes the action, so after login the user taps again.
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext, "未登录，请登录");
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Builds the IM chat screen for the organization's chat user id, passing the
                    // app key string as it stands.
                    Intent chatIntent = getIMkit().getChattingActivityIntent(gcinfo.getOrgBaiChuanUserId(), "YOUR_APP_KEY");
                    startActivity(chatIntent);
                }

                break;
            case R.id.layout_groupcourse_phone://打电话
            {
                // The organization mobile number is trimmed before both numbers go to the
                // CallPhone dialog, so getOrgMobile must not be null here.
                new CallPhone().showDialog(gcinfo.getLandline(),gcinfo.getOrgMobile().trim(),mContext);
                break;
            }
            case R.id.layout_groupcourse_shoucang://收藏
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext, "未登录，请登录");
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // A not-collected course uses the add endpoint with both publish ids, a
                    // collected one uses the cancel endpoint; the student id, course id and
                    // objectType 3 are added in both cases.
                    parms = null;
                    if (shoucangtype == 0) {
                        parms = new RequestParams(URLConstants.operation);
                        parms.addBodyParameter("studentPublishid", StudentInfo.getInstance().getPublishId());
                        parms.addBodyParameter("orgPublishid", gcinfo.getPublishid());
                    } else {
                        parms = new RequestParams(URLConstants.cancelOperation);
                    }
                    parms.addBodyParameter("loginStudentId", StudentInfo.getInstance().getId());
                    parms.addBodyParameter("objectId", gcinfo.getCourseId());
                    parms.addBodyParameter("objectType", "3");
                    x.http().post(parms, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            MyLog.e("我的课程请求成功返回值", s.toString());
                            try {
                                Gson gson = new Gson();
                                JSONObject jsonObject = new JSONObject(s);
                                switch (jsonObject.get("code").toString()) {
                                    case "0":
                                        ToastView.showShort(mContext, "网络连接异常");
                                        break;
                                    case "1":
                                    // Codes 1 and 4 both count as success and flip the local flag;
                                    // code 0 shows an error and other codes leave the flag
                                    // unchanged.
                                    case "4":
                                        if (shoucangtype == 0) {
                                            shoucangtype = 1;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "课程收藏成功");
                                        } else {
                                            shoucangtype = 0;
                                            changerShouCang(shoucangtype);
                                            ToastView.showShort(mContext, "课程取消收藏成功");
                                        }
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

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
                break;
            case R.id.tv_groupcourse_baoming://报名支付
                if (!IsLoginInfo.getInstance().getIsLogin()) {
                    ToastView.showShort(mContext, "未登录，请登录");
                    intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Re-reads the enrolment window on a worker thread on each tap before
                    // deciding, then switches to the UI thread for the checks, dialogs, requests
                    // and toasts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            GetNetworkTimeUtils gn = new GetNetworkTimeUtils();
                            start = gn.getWebsiteDatetime1(gcinfo.getStartTime());
                            end = gn.getWebsiteDatetime1(gcinfo.getEndTime()) - 1000 * 60 * 60 * 24;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Branches on the order state: 0, 4, 6 and the refund
                                    // sub-states 3 and 4 create a new order; 1 and 3 pay the
                                    // loaded order; 2 and the refund sub-states 1 and 2 only show
                                    // a toast.
                                    switch (moneytype) {
                                        case 0://立即报名
                                            if (panduan()) {
                                                return;
                                            }
                                            // coursetype 1 from the launching intent creates the
                                            // order at once; any other value, including the
                                            // default 2 when the extra is missing, first offers
                                            // coupons.
                                            if (getIntent().getIntExtra("coursetype", 2) == 1) {
                                                InitParadeActivity();
                                            } else {
                                                getYouHuiJuan();
                                            }
                                            break;
                                        case 1://已报名，去支付
                                            if (panduan()) {
                                                return;
                                            }
                                            activitytype = "已报名，去支付";
                                            // Before the first pay() in this activity, payInfo and
                                            // price come from the loaded order; later taps reuse
                                            // the values that the last order creation or load left
                                            // in the fields.
                                            if (ispay == 1) {
                                                payInfo =  ordinfo.getPayInfo();
                                                price = ordinfo.getPrice();
                                            }
                                            pay();
                                            break;
                                        case 2://已参加
                                            ToastView.showShort(mContext, "已购买，不能重复购买");
                                            break;
                                        case 3://支付失败，重新支付
                                            if (panduan()) {
                                                return;
                                            }
                                            // State 3 reloads payInfo and price from ordinfo
                                            // whatever the value of ispay.
                                            payInfo = ordinfo.getPayInfo();
                                            price = ordinfo.getPrice();
                                            pay();
                                            break;
                                        case 4://支付超时，重新报名
                                            if (panduan()) {
                                                return;
                                            }
                                            if (getIntent().getIntExtra("coursetype", 2) == 1) {
                                                InitParadeActivity();
                                            } else {
                                                getYouHuiJuan();
                                            }

                                            break;
                                        case 5://退款
                                            switch (paymoneytype) {
                                                case 1://1 审核中
                                                    ToastView.showShort(mContext, "审核中，请耐心等待...");
                                                    break;
                                                case 2://2 退款审核失败，不能再次购买
                                                    ToastView.showShort(mContext, "退款审核失败");
                                                    break;
                                                case 3://3退款成功，能再次购买
                                                    if (panduan()) {
                                                        return;
                                                    }
                                                    if (getIntent().getIntExtra("coursetype", 2) == 1) {
                                                        InitParadeActivity();
                                                    } else {
                                                        getYouHuiJuan();
                                                    }

                                                    break;
                                                case 4://4退款审核通过，退款失败，能再次购买
                                                    if (panduan()) {
                                                        return;
                                                    }
                                                    if (getIntent().getIntExtra("coursetype", 2) == 1) {
                                                        InitParadeActivity();
                                                    } else {
                                                        getYouHuiJuan();
                                                    }
                                                    break;
                                            }
                                            break;
                                        case 6://订单已取消，重新购买
                                            if (panduan()) {
                                                return;
                                            }
                                            if (getIntent().getIntExtra("coursetype", 2) == 1) {
                                                InitParadeActivity();
                                            } else {
                                                getYouHuiJuan();
                                            }
                                            break;
                                    }
                                }

                                // Returns true and shows why when enrolment is blocked: a negative
                                // start, then a positive end, then a full group. The full check is
                                // skipped in state 1, so an order already awaiting payment can
                                // still be paid. Example: size 10, enrolled 10 and moneytype 0
                                // blocks with 人数已满; the same counts with moneytype 1 return false.
                                private boolean panduan() {

                                    if (start < 0) {
                                        tv_groupcourse_baoming.setText("报名未开始");
                                        ToastView.showShort(mContext, "报名未开始，不能参加");
                                        return true;
                                    } else {
                                        if (end > 0) {
                                            tv_groupcourse_baoming.setText("报名已结束");
                                            ToastView.showShort(mContext, "报名已结束，不能参加");
                                            return true;
                                        } else {
                                            if (lamite != 0) {
                                                if (moneytype != 1) {
                                                    if (startend == lamite) {
                                                        ToastView.showShort(mContext, "人数已满，不能参加");
                                                        return true;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                    return false;
                                }
                            });

                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Creates a group order on the server with the course data and the current coupon fields, then
     * updates the button and, for a non-zero price, opens pay() with the returned payInfo.
     */
    private void InitParadeActivity() {
        // The price sent and later shown is the group total minus the coupon money, and
        // couponMoney must be an integer string. Example: a total of 300 with couponMoney "50"
        // sends a price of 250.
        price = gcinfo.getGroupTotalPrice() - Integer.parseInt(couponMoney)+"";
        RequestParams param = new RequestParams(URLConstants.generateOrder);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("subject", gcinfo.getCourseTitle());
        param.addBodyParameter("body", gcinfo.getCourseBrief());
        param.addBodyParameter("price", price);
        param.addBodyParameter("orderModel", "2"); //订单模块类型：2拼团
        param.addBodyParameter("objectId", gcinfo.getCourseId());
        param.addBodyParameter("groupFlag", gcinfo.getGroupFlag() + "");
        param.addBodyParameter("organizationId", gcinfo.getOrganizationId());

        param.addBodyParameter("couponMethod", couponMethod); //优惠使用方式：1使用优惠券
        param.addBodyParameter("studentCouponId", studentCouponId); //学生优惠券ID
        param.addBodyParameter("couponId", couponId); //优惠券类型ID
        param.addBodyParameter("couponMoney", couponMoney); //优惠金额

        param.addBodyParameter("coverImage", gcinfo.getCoverImage());
        param.addBodyParameter("officialName", gcinfo.getOrgFullName());
        param.addBodyParameter("registerTime", StudentInfo.getInstance().getregisttime());
        param.addBodyParameter("objectStartTime", gcinfo.getFirstTeachTime());
        param.addBodyParameter("classHourCount", gcinfo.getClassHourCount() + "");
        MyLog.e("是否上传了授课时间", gcinfo.getFirstTeachTime());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("我的收藏信息获取成功===", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":
                            // A price string of exactly "0" is treated as free: the state becomes
                            // 2 and no payment starts; otherwise the state becomes 1 and pay()
                            // uses the payInfo from this response.
                            if (price.equals("0")) {
                                moneytype = 2;
                                tv_groupcourse_baoming.setText("已参加");
                            } else {
                                moneytype = 1;
                                tv_groupcourse_baoming.setText("已报名，去支付");
                                payInfo = jsonObject.get("payInfo").toString();
                                pay();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
     * 获取优惠劵
     */
    private void getYouHuiJuan() {
        // Asks the server for this student's coupons at this organization for the group price,
        // then shows a choice dialog, or creates the order with the current coupon fields when the
        // list is empty.
        RequestParams param = new RequestParams(URLConstants.getCouponByOrgId);
        param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
        param.addBodyParameter("organizationId", gcinfo.getOrganizationId());
        param.addBodyParameter("coursePrice", gcinfo.getGroupTotalPrice() + "");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                MyLog.e("获取优惠券成功", s.toString());
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case "1":

                            Gson gson = new Gson();
                            JSONArray jarray = new JSONArray(jsonObject.get("couponList").toString());
                            stucie = new ArrayList<>();
                            for (int i = 0; i < jarray.length(); i++) {
                                stucie.add(gson.fromJson(jarray.getString(i), StudentCouponInfoEntity.class));
                            }
                            if(stucie.size() != 0){
                                // The dialog is shown before setContentView is called on its
                                // window, and the list, confirm and cancel views are then looked
                                // up in that window.
                                final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
                                dlg.show();
                                Window view = dlg.getWindow();
                                view.setContentView(R.layout.activity_youhuijuan);

                                lv_youhuijuan = (ListView) view.findViewById(R.id.lv_youhuijuan);
                                youhuijuanadapter = new YouHuiJuanAdapter(mContext, stucie);
                                lv_youhuijuan.setAdapter(youhuijuanadapter);

                                tv_youhuijuan_queding = (TextView) view.findViewById(R.id.tv_youhuijuan_queding);
                                tv_youhuijuan_quxiao = (TextView) view.findViewById(R.id.tv_youhuijuan_quxia);
                                tv_youhuijuan_queding.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirm copies the coupon at youhuijuanposition into the
                                        // coupon fields, sets couponMethod to 1 and creates the
                                        // order; with no tap the coupon at index 0 is used.
                                        StudentCouponInfoEntity stu = stucie.get(youhuijuanposition);
                                        couponMethod = "1";
                                        studentCouponId = stu.getStudentCouponId();
                                        couponId = stu.getCouponId();
                                        couponMoney = stu.getCouponMoney() + "";
                                        InitParadeActivity();
                                        dlg.dismiss();
                                    }
                                });
                                // Cancel creates the order with the coupon fields as they stand,
                                // which hold the defaults unless a coupon was confirmed earlier in
                                // this activity.
                                tv_youhuijuan_quxiao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       InitParadeActivity();
                                        dlg.dismiss();
                                    }
                                });

                                // A tap only records the index and lets the adapter mark it;
                                // nothing is sent until confirm.
                                lv_youhuijuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        youhuijuanposition = position;
                                        youhuijuanadapter.ChangeFlage(position);
                                        youhuijuanadapter.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                InitParadeActivity();
                            }

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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
     * Shows an order summary dialog with title, price and payment method; its button starts the
     * payment with the payInfo field.
     */
    public void pay() {
        // Marks that pay() has run, which makes the state 1 branch stop reloading payInfo and
        // price from ordinfo.
        ispay = 2;

        final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.DialogStyle).create();
        dlg.show();
        Window view = dlg.getWindow();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog width is set to the display width after show(), so the attributes apply to
        // the window that already exists.
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        //设置宽度
        lp.width = display.getWidth();
        dlg.getWindow().setAttributes(lp);
        view.setContentView(R.layout.layout_ordinfo);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dla_ordinfo_title);
        tv_title.setText(gcinfo.getCourseTitle());
        TextView tv_money = (TextView) view.findViewById(R.id.tv_dla_ordinfo_money);
        tv_money.setText(price + "元");
        TextView tv_type = (TextView) view.findViewById(R.id.tv_dla_ordinfo_paymothed);
        tv_type.setText("支付宝");

        Button but_pay = (Button) view.findViewById(R.id.but_dla_ordinfo_pay);
        but_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // payV2 runs on its own thread and returns a result map, which is posted to
                // mHandler to be handled on the UI thread; the dialog is dismissed before the
                // thread starts.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(GroupCourseActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        MyLog.i("msp", result.toString());
                        Message msg = new Message();
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });
    }

    /**
     * Created together with the activity on the UI thread, so handleMessage runs there and may
     * update views; msg.obj is the result map from payV2.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // A status string of 9000 is the case this code treats as paid: state 2, the shown
            // enrolled count raised by one (for example 7 becomes 已参团:8/人) and the button set to
            // 已支付; startend itself is not changed.
            if (TextUtils.equals(resultStatus, "9000")) {
                moneytype = 2;
                tv_groupcourse_count.setText("已参团:" + (gcinfo.getEnrollNumber() + 1) + "/人");
                tv_groupcourse_baoming.setText("已支付");

                Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
            } else {
                // Any other status leaves moneytype as it was, so the next tap takes the same
                // branch again; for example, after a new order moneytype is 1 and the next tap
                // reuses that order's payInfo.
                ispay = 2;
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Has the public View-parameter signature that a layout onClick attribute calls, and closes
     * the screen.
     */
    public void backClick(View view){
        finish();
    }
}
