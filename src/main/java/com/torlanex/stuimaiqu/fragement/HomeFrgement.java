/*
 * Builds the student home screen. onCreateView inflates the layout, and initViewNew binds the
 * views, the click handlers and the location stored on the device. initDateNew then starts a
 * background fetch of network time and posts one request. A successful response fills the banner,
 * the student-work gallery or the enrollment list, the course list and the organization grid. Item
 * clicks index into the lists stored in fields by the latest successful response, and
 * pull-to-refresh and load-more both call initDateNew again. initView and initDate form a second
 * setup path that binds a different set of views to an older endpoint.
 */
package com.torlanex.stuimaiqu.fragement;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.activity.GroupCourseActivity;
import com.torlanex.stuimaiqu.activity.LoginActivity;
import com.torlanex.stuimaiqu.activity.MoreCourseActivity;
import com.torlanex.stuimaiqu.activity.MoreGoodStuFileActivity;
import com.torlanex.stuimaiqu.activity.MyStudyActivity;
import com.torlanex.stuimaiqu.activity.OrgzationInfoActivity;
import com.torlanex.stuimaiqu.activity.NoticeInfoActivity;
import com.torlanex.stuimaiqu.activity.ParadeActivity;
import com.torlanex.stuimaiqu.activity.StudentWorkInfoActivity;
import com.torlanex.stuimaiqu.adapter.CourseAdapter;
import com.torlanex.stuimaiqu.adapter.HomeOrgazationListAdapter;
import com.torlanex.stuimaiqu.adapter.ImgAdapter;
import com.torlanex.stuimaiqu.adapter.StudentWorkListAdapter;
import com.torlanex.stuimaiqu.adapter.XiaoMeiHuaAdapter;
import com.torlanex.stuimaiqu.alibaichuan.sample.LoginSampleHelper;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseEntity;
import com.torlanex.stuimaiqu.entitys.NoticeEntity;
import com.torlanex.stuimaiqu.entitys.OrglistEntity;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.entitys.XiaoMeiHuaEnrollEntity;
import com.torlanex.stuimaiqu.utils.GetNetworkTimeUtils;
import com.torlanex.stuimaiqu.utils.IsLoginInfo;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;
import com.recker.flybanner.FlyBanner;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Home首页
 */
public class HomeFrgement extends Fragment implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Horizontal strip of student works. Its adapter is set only when a response carries workFlag
     * 1, and its click handler looks up studentworklist by position.
     */
    private Gallery gallery;

    private YWIMKit mIMKit;
    private ImageView img_home_msg = null;
    /**
     * Page size sent only by initDate; initDateNew sends fixed page sizes of 10 instead.
     */
    private int pageSize = 20;
    /**
     * Refresh direction codes passed to dataOption, which handles both the same way.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;

    private TextView txt_home_address;
    private String address = null;
    private String provinceStr = null;
    private String cityStr = null;
    private String areaStr = null;
    private String longStr = null;
    private String latStr = null;
    private Intent intent;
    private TextView tv_main_filequery,
            tv_main_gradingquery, tv_main_goodvideolist_more;
    private MyGridView gv_fragment_home_goodstuv;
    private SwipyRefreshLayout mSwipyRefreshLayout;
    private boolean netFlag = false;
    private SharedPreferences pref;

    private XiaoMeiHuaAdapter xadapter;
    private StudentWorkListAdapter adapter;
    private ArrayList<XiaoMeiHuaEnrollEntity> xiaomeihualist;
    private ArrayList<StudentWorkListEntity> studentworklist;


    private View view;

    private TextView tv_home_moregoodstudentfile;

    private LinearLayout layout_home_kechengmore, layout_home_orgmore;
    private ListView lv_homefragement_mylist;
    /**
     * Banner entries parsed from noticeList. Entry i matches banner position i, so banner clicks
     * look up the clicked entry here.
     */
    private ArrayList<NoticeEntity> imageUrls;
    private ArrayList<CourseEntity> courselist;
    private ArrayList<OrglistEntity> orglist;
    private CourseAdapter courseadapter;
    private FlyBanner mBannerNet;
    private RelativeLayout rlayout_caozuo2;
    /**
     * Set from each code 1 response. A value of 1 means the response carries studentWorkList; any
     * other value means it carries enrollList. Click handlers check it before indexing
     * studentworklist.
     */
    private int workFlag;
    private ImgAdapter studentWorkAdapter;
    /**
     * Server time in milliseconds, written by the background thread in initDateNew. It stays 0
     * until that thread stores a value, and while it is 0 the course adapter falls back to the
     * device clock.
     */
    private long networkTime;

    /**
     * Reads the IM kit from the login helper singleton on each call; only the message icon handler
     * in initView uses it.
     */
    private YWIMKit getIMkit() {
        return LoginSampleHelper.getInstance().getIMKit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated root is kept in the view field because initViewNew and initView look up
        // every child through it, so it must be assigned before either runs.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        //初始化view
        initViewNew();

        initDateNew();
        return view;
    }

    /**
     * 初始化View
     */
    private void initViewNew() {
        // Course section header. It is hidden together with the more-courses link when a response
        // has an empty courseList.
        rlayout_caozuo2 = (RelativeLayout) view.findViewById(R.id.rlayout_caozuo2);

        tv_home_moregoodstudentfile = (TextView) view.findViewById(R.id.tv_home_moregoodstudentfile);
        // The visibility of this link is switched by the gallery selection listener, which shows
        // it only while the last work is selected.
        tv_home_moregoodstudentfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), MoreGoodStuFileActivity.class);
                startActivity(intent);
            }
        });
        gallery = (Gallery) view.findViewById(R.id.home_gallery);
        gallery.setSpacing(40);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // studentworklist is built only when workFlag is 1, so the flag guards the lookup;
                // with any other value the tap only shows a short toast.
                if (workFlag == 1) {//小学堂列表数据
                    Intent intent = new Intent(getActivity(), StudentWorkInfoActivity.class);
                    intent.putExtra("studentWorkId", studentworklist.get(position).getStudentWorkId());
                    startActivity(intent);
                } else {
                    ToastView.showShort(getActivity(), "小梅花");
                }
            }
        });
        layout_home_kechengmore = (LinearLayout) view.findViewById(R.id.layout_home_kechengmore1);
        layout_home_kechengmore.setOnClickListener(this);
        layout_home_orgmore = (LinearLayout) view.findViewById(R.id.layout_home_orgmore);
        layout_home_orgmore.setOnClickListener(this);
        imageUrls = new ArrayList<>();
        // Location saved under stuaddr_info; missing keys become empty strings. provinceStr is
        // sent as the province parameter of both home requests, and cityStr labels the address
        // text.
        pref = getActivity().getSharedPreferences("stuaddr_info", Context.MODE_PRIVATE);
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.homefragement_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(0);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        //优秀机构
        gv_fragment_home_goodstuv = (MyGridView) view.findViewById(R.id.gv_fragment_home_goodstuv);
        gv_fragment_home_goodstuv.setFocusable(false);
        // The transparent selector removes the default press highlight on organization cells.
        gv_fragment_home_goodstuv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_fragment_home_goodstuv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // orglist is replaced on each code 1 response, and a position maps directly to the
                // entry of the adapter built from that same list.
                Intent intent = new Intent(getActivity(), OrgzationInfoActivity.class);
                intent.putExtra("orgid", orglist.get(position).getOrganizationId());
                startActivity(intent);
            }
        });
        txt_home_address = (TextView) view.findViewById(R.id.txt_home_address);
        // With no saved city, the address text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(cityStr)) {
            txt_home_address.setText(cityStr);
        }


        mBannerNet = (FlyBanner) view.findViewById(R.id.banner_1);
        mBannerNet.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only modelType 1 (notice detail) and modelType 2 with activityType 1 (parade
                // page) open a screen; other values do nothing. The entry's modelId is passed as
                // the detail id or as the activityId extra.
                switch ((imageUrls.get(position)).getModelType()) {
                    case 1:
                        NoticeInfoActivity.launch(getActivity(), (imageUrls.get(position)).getModelId());
                        break;
                    case 2:
                        int activityType = (imageUrls.get(position)).getActivityType();
                        if (activityType == 1) {
                            Intent intent = new Intent(getActivity(), ParadeActivity.class);
                            intent.putExtra("activityId", (imageUrls.get(position)).getModelId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        lv_homefragement_mylist = (ListView) view.findViewById(R.id.lv_homefragement_mylist);
        lv_homefragement_mylist.setFocusable(false);
        lv_homefragement_mylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the group course screen for the tapped course, with the fixed extras
                // coursetype 1 and orgisvis 1.
                Intent intent = new Intent(getActivity(), GroupCourseActivity.class);
                intent.putExtra("courseId", courselist.get(position).getCourseId());
                intent.putExtra("coursetype", 1);
                intent.putExtra("orgisvis", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads every home section with one request. Each call starts a new time thread and a new
     * request, and each successful response rebuilds the lists and adapters from scratch.
     */
    private void initDateNew() {
        //获取网络时间
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result lands in networkTime from a background thread. The request below does
                // not wait for it, so the course adapter may still see 0. The second getDate call
                // only feeds the log.
                networkTime = GetNetworkTimeUtils.getDate();
                MyLog.e("系统时间", "" + GetNetworkTimeUtils.getDate());
            }
        }).start();
        // Both page sizes are fixed at 10. The province comes from the stored location and may be
        // an empty string.
        RequestParams param = new RequestParams(URLConstants.studentMainPageTwo);
        param.addBodyParameter("studentWorkPageSize", "10");
        param.addBodyParameter("province", provinceStr);
        param.addBodyParameter("coursePageSize", "10");
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("首页获取信息成功====", result.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // code is compared as a string, so a numeric 1 and a string "1" both match
                    // after toString. A missing code key throws JSONException, which is caught
                    // below.
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            ToastView.showShort(getActivity(), "网络连接异常");
                            break;
                        case "1":
                            imageUrls.clear();
                            // imagesUrl is a field initialised where it is declared, so it is ready
                            // before onCreateView runs. Both banner lists are cleared together
                            // because they must stay index-aligned: entry i of imagesUrl is built
                            // from entry i of imageUrls.
                            imagesUrl.clear();
                            JSONArray jarray = new JSONArray(jsonObject.get("noticeList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into a NoticeEntity.
                                imageUrls.add(gson.fromJson(jarray.getString(i), NoticeEntity.class));
                                imagesUrl.add(URLConstants.URL + imageUrls.get(i).getImagePath());
                            }
                            // Logs the first notice only when one exists, so an empty noticeList
                            // does not cause an index error.
                            if (!imageUrls.isEmpty()) {
                                MyLog.e("imageUrls", imageUrls.get(0).toString());
                            }
                            //设置Banner数据
                            mBannerNet.setImagesUrl(imagesUrl);
                            // workFlag decides which of studentWorkList or enrollList is read from
                            // this response; the other key is not read.
                            workFlag = Integer.parseInt(jsonObject.get("workFlag").toString());
                            if (workFlag == 1) {
                                JSONArray jarray2 = new JSONArray(jsonObject.get("studentWorkList").toString());
                                // A new list replaces the old one, and the gallery click handler
                                // reads the field, so taps use the new data once the new adapter
                                // is set.
                                studentworklist = new ArrayList<>();
                                for (int i = 0; i < jarray2.length(); i++) {
                                    studentworklist.add(gson.fromJson(jarray2.getString(i), StudentWorkListEntity.class));
                                }
                                // The adapter receives the gallery's measured size at the moment
                                // the response arrives. Width and height are 0 if the gallery has
                                // not been laid out yet.
                                studentWorkAdapter = new ImgAdapter(getActivity(), studentworklist, gallery.getMeasuredWidth(), gallery.getMeasuredHeight());
                                gallery.setAdapter(studentWorkAdapter);
                                gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Passes the selected position to the adapter and redraws
                                        // all items.
                                        studentWorkAdapter.setSelectItem(position);
                                        studentWorkAdapter.notifyDataSetChanged();
                                        // The more link shows only on the last work. With 10 works
                                        // it appears at position 9 and is hidden at positions 0 to
                                        // 8.
                                        if (position == studentworklist.size() - 1) {
                                            tv_home_moregoodstudentfile.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_home_moregoodstudentfile.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                            } else {
                                // Enrollment entries are parsed into xiaomeihualist. Gallery taps
                                // under this flag only show a toast.
                                JSONArray jarray2 = new JSONArray(jsonObject.get("enrollList").toString());
                                xiaomeihualist = new ArrayList<>();
                                for (int i = 0; i < jarray2.length(); i++) {
                                    xiaomeihualist.add(gson.fromJson(jarray2.getString(i), XiaoMeiHuaEnrollEntity.class));
                                }
                            }
                            JSONArray jarray4 = new JSONArray(jsonObject.get("courseList").toString());
                            // An empty courseList hides both the section header and the
                            // more-courses link. Any non-empty list shows them again, so a later
                            // refresh can restore a hidden section.
                            if (jarray4.length() == 0) {
                                rlayout_caozuo2.setVisibility(View.GONE);
                                layout_home_kechengmore.setVisibility(View.GONE);
                            } else {
                                layout_home_kechengmore.setVisibility(View.VISIBLE);
                                rlayout_caozuo2.setVisibility(View.VISIBLE);
                            }
                            courselist = new ArrayList<>();
                            for (int i = 0; i < jarray4.length(); i++) {
                                courselist.add(gson.fromJson(jarray4.getString(i), CourseEntity.class));
                            }
                            //课程安排适配器
                            if (networkTime == 0) {
                                // The reference time handed to the adapter is one day before now.
                                // With networkTime 1,000,000,000,000 ms it becomes 999,913,600,000
                                // ms (minus 86,400,000). The device clock is used only while
                                // networkTime is still 0.
                                courseadapter = new CourseAdapter(getActivity(), courselist, System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
                            } else {
                                courseadapter = new CourseAdapter(getActivity(), courselist, networkTime - DateUtils.DAY_IN_MILLIS);
                            }
                            lv_homefragement_mylist.setAdapter(courseadapter);
                            courseadapter.notifyDataSetChanged();

                            // orgList feeds the organization grid. The grid click handler reads
                            // orglist by position, so the adapter and the field share the same
                            // list instance.
                            JSONArray jarray3 = new JSONArray(jsonObject.get("orgList").toString());
                            orglist = new ArrayList<>();
                            for (int i = 0; i < jarray3.length(); i++) {
                                orglist.add(gson.fromJson(jarray3.getString(i), OrglistEntity.class));
                            }
                            gv_fragment_home_goodstuv.setAdapter(new HomeOrgazationListAdapter(getActivity(), orglist));
                            // The refresh spinner is stopped on a code "1" response and on a JSON
                            // exception. An error or an unknown code leaves it spinning.
                            mSwipyRefreshLayout.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing key stops the spinner and shows the network
                    // error toast. Sections parsed before the failure keep their new values, so
                    // the banner may update while later sections do not.
                    e.printStackTrace();
                    mSwipyRefreshLayout.setRefreshing(false);
                    ToastView.showShort(getActivity(), "网络连接异常");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only logs the error; the user sees no message.
                MyLog.e("首页获取信息失败===", ex.toString());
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
     * Alternative setup that binds the message icon, the query links and the network flag, plus
     * the shared banner, grid and refresh wiring. The grid handler here expects the student-work
     * or enrollment adapter set by initDate, not the organization adapter.
     */
    private void initView() {
        imageUrls = new ArrayList<>();
        pref = getActivity().getSharedPreferences("stuaddr_info", Context.MODE_PRIVATE);
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        mSwipyRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.homefragement_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(0);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        img_home_msg = (ImageView) view.findViewById(R.id.img_home_msg);

        tv_main_filequery = (TextView) view.findViewById(R.id.tv_main_filequery);
        tv_main_filequery.setOnClickListener(this);
        tv_main_gradingquery = (TextView) view.findViewById(R.id.tv_main_gradingquery);
        tv_main_gradingquery.setOnClickListener(this);
        tv_main_goodvideolist_more = (TextView) view.findViewById(R.id.tv_main_goodvideolist_more);
        tv_main_goodvideolist_more.setOnClickListener(this);
        txt_home_address = (TextView) view.findViewById(R.id.txt_home_address);
        ConnectivityManager manager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so netFlag stays false in
        // that case. It is set only when a network is present, and then takes that network's
        // availability.
        if (manager.getActiveNetworkInfo() != null) {
            netFlag = manager.getActiveNetworkInfo().isAvailable();
        }
        img_home_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the IM conversation list from the kit; others see a toast
                // and then the login screen. The shared intent field is overwritten on each tap.
                if (IsLoginInfo.getInstance().getIsLogin()) {
                    intent = getIMkit().getConversationActivityIntent();
                    startActivity(intent);
                } else {
                    ToastView.showShort(getActivity(), "未登录，请登录");
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        if (!TextUtils.isEmpty(cityStr)) {
            txt_home_address.setText(cityStr);
        }
        gv_fragment_home_goodstuv = (MyGridView) view.findViewById(R.id.gv_fragment_home_goodstuv);
        gv_fragment_home_goodstuv.setFocusable(false);
        gv_fragment_home_goodstuv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_fragment_home_goodstuv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the grid holds student works or enrollments from initDate, so the same
                // workFlag guard as the gallery applies before indexing studentworklist.
                if (workFlag == 1) {//小学堂列表数据
                    Intent intent = new Intent(getActivity(), StudentWorkInfoActivity.class);
                    intent.putExtra("studentWorkId", studentworklist.get(position).getStudentWorkId());
                    startActivity(intent);
                } else {
                    ToastView.showShort(getActivity(), "小梅花");
                }
            }
        });

        mBannerNet = (FlyBanner) view.findViewById(R.id.banner_1);
        mBannerNet.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch ((imageUrls.get(position)).getModelType()) {
                    case 1:
                        NoticeInfoActivity.launch(getActivity(), (imageUrls.get(position)).getModelId());
                        break;
                    case 2:
                        int activityType = (imageUrls.get(position)).getActivityType();
                        if (activityType == 1) {
                            Intent intent = new Intent(getActivity(), ParadeActivity.class);
                            intent.putExtra("activityId", (imageUrls.get(position)).getModelId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private ArrayList<String> imagesUrl = new ArrayList<>();

    /**
     * 初始化小学堂以及Banner数据
     */
    private void initDate() {
        // Older request sending one pageSize (20) and the province. It returns the banner and
        // either student works or enrollments for the grid.
        RequestParams param = new RequestParams(URLConstants.studentMainPage);
        param.addBodyParameter("pageSize", "" + pageSize);
        param.addBodyParameter("province", provinceStr);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The code string is first mapped to 0, 1 or -1 so the second switch can act
                    // on it; -1 ends with no action.
                    int type = 0;
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    switch (jsonObject.get("code").toString()) {
                        case "0":
                            type = 0;
                            break;
                        case "1":
                            type = 1;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    switch (type) {
                        case 0://网络数据异常
                            ToastView.showShort(getActivity(), "网络连接异常");
                            break;
                        case 1:
                            imageUrls.clear();
                            imagesUrl.clear();
                            JSONArray jarray = new JSONArray(jsonObject.get("noticeList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                imageUrls.add(gson.fromJson(jarray.getString(i), NoticeEntity.class));
                                imagesUrl.add(URLConstants.URL + imageUrls.get(i).getImagePath());
                            }
                            if (!imageUrls.isEmpty()) {
                                MyLog.e("imageUrls", imageUrls.get(0).toString());
                            }
                            //设置Banner数据
                            mBannerNet.setImagesUrl(imagesUrl);
                            workFlag = Integer.parseInt(jsonObject.get("workFlag").toString());
                            // Whichever list arrives becomes the grid's adapter, replacing the
                            // previous one.
                            if (workFlag == 1) {
                                JSONArray jarray2 = new JSONArray(jsonObject.get("studentWorkList").toString());
                                studentworklist = new ArrayList<>();
                                for (int i = 0; i < jarray2.length(); i++) {
                                    studentworklist.add(gson.fromJson(jarray2.getString(i), StudentWorkListEntity.class));
                                }
                                adapter = new StudentWorkListAdapter(getActivity(), studentworklist, 2);
                                gv_fragment_home_goodstuv.setAdapter(adapter);
                            } else {
                                JSONArray jarray2 = new JSONArray(jsonObject.get("enrollList").toString());
                                xiaomeihualist = new ArrayList<>();
                                for (int i = 0; i < jarray2.length(); i++) {
                                    xiaomeihualist.add(gson.fromJson(jarray2.getString(i), XiaoMeiHuaEnrollEntity.class));
                                }
                                xadapter = new XiaoMeiHuaAdapter(getActivity(), xiaomeihualist, 2);
                                gv_fragment_home_goodstuv.setAdapter(xadapter);
                            }
                            mSwipyRefreshLayout.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    // Unlike initDateNew, a parse failure here only prints the stack trace; the
                    // spinner keeps running and no toast appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("首页获取信息失败===", ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Ids without a case, such as the filequery and gradingquery links
        // bound in initView, do nothing.
        switch (v.getId()) {
            case R.id.tv_main_goodvideolist_more:
                intent = new Intent(getActivity(), MoreGoodStuFileActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_home_kechengmore1:
                intent = new Intent(getActivity(), MoreCourseActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_home_orgmore:
                intent = new Intent(getActivity(), MyStudyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(int index) {
        // The index argument is ignored; a pull at the top reloads every section through
        // initDateNew.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        // Load-more reloads the same fixed-size data rather than a next page, because dataOption
        // routes both directions to initDateNew.
        dataOption(BOTTOM_REFRESH);
    }

    private void dataOption(int whichRefresh) {
        // Only the default branch exists, so TOP_REFRESH, BOTTOM_REFRESH and any other value all
        // run initDateNew.
        switch (whichRefresh) {
            default:
                initDateNew();
                break;
        }

    }


    @Override
    public void onPause() {
        // Adds nothing beyond the Fragment behaviour.
        super.onPause();
    }
}
