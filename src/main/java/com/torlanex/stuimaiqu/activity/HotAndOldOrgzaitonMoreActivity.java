/*
 * Shows a paged grid of courses for one organization or teacher, with a right-hand drawer for
 * filtering by parent and child subject and for choosing a sort order. onCreate reads the launch
 * extras, builds the views, requests the first course page and fetches the parent subject list;
 * tapping a parent subject then fetches its children. Drawer choices are held in the temp fields
 * and are copied into subjectParentId, subjectId and sortRule only when the confirm view is
 * tapped, which reloads from page 0 through dataOption. Pull-down refresh clears the list and
 * restarts paging, while pull-up load appends the next page.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.ArtTypeAdapter;
import com.torlanex.stuimaiqu.adapter.CourseListAdapter;
import com.torlanex.stuimaiqu.adapter.HotAndOldCourseChangerTypeAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseListEntity;
import com.torlanex.stuimaiqu.entitys.HotAndOldCourseIsChanger;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as click listener for the drawer and filter views and as refresh listener for the
 * SwipyRefreshLayout, so every reload goes through onClick, onRefresh or onLoad into dataOption.
 */
public class HotAndOldOrgzaitonMoreActivity extends Activity implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener {


    private LinearLayout layout_hotandoldorgcourse_changetype;
    private GridView gv_hotandoldorgcourse_orglist;
    private Context mContext;
    /**
     * A value of 1 makes initDate send the id as organizationId; any other value sends it as
     * teacherIds.
     */
    private int mType;
    private ArtTypeAdapter groupAdapter, groupsonAdapter;
    private ListView lv_hotandoldcoursemore_parentart;
    private DrawerLayout dllayout_hotandoldorgcourse;
    private ListView lv_hotandoldcoursemore_sonart;
    private TextView tv_hotandoldcoursemore_queding;
    private TextView tv_hotandoldcoursemore_quxiao;
    private SwipyRefreshLayout hotandoldorgcourse_SwipyRefreshLayout;


    private CourseListAdapter courseadapter;
    /**
     * Index of the next page to request; reset to 0 by a top refresh and advanced only after a
     * non-empty page arrives.
     */
    private int currPage = 0;
    /**
     * Starts at 1, which is what the confirm formula gives for sort row 0 with its arrow flag
     * false (0 * 2 + 1).
     */
    private int sortRule = 1;
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private ArrayList<CourseListEntity> courselist = new ArrayList<CourseListEntity>();
    /**
     * The applied filters sent with every course request; only the confirm click changes them, so
     * drawer taps alone never alter the loaded list.
     */
    private String subjectParentId = "";
    private String subjectId = "";
    private String orgOrTeacherId;//机构或老师id
    /**
     * The value "5" switches both the title text and which detail screen a grid tap opens.
     */
    private String courseStatus;
    private ListView lv_hotandoldorg_changer;
    private ArrayList<HotAndOldCourseIsChanger> changerlist;
    /**
     * Index of the currently selected sort row in changerlist; it feeds the sortRule formula in
     * onClick.
     */
    private int tempoldchanger = 0;
    private HotAndOldCourseChangerTypeAdapter changertype;
    private ArrayList<SublistEntity> parentlist;
    private ArrayList<SublistEntity> sonlist = new ArrayList<SublistEntity>();
    private TextView tv_hotandoldorg_type;
    private LinearLayout layout_hotandoldorgcourse_search;
    /**
     * Row indexes of the checked parent and child subjects, kept so the previous row can be
     * unchecked before the new one is checked.
     */
    private int tempparentistrue = 0;
    private int tempsonistrue = 0;
    /**
     * Subject ids picked in the drawer but not yet applied; onClick copies them into
     * subjectParentId and subjectId.
     */
    private String tempparentistrueid;
    private String tempsonistrueid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotandoldorg);
        mContext = this;
        // These keys match the ones written by launch; a missing type defaults to 0, which selects
        // the teacher branch in initDate.
        mType = getIntent().getIntExtra("type", 0);
        orgOrTeacherId = getIntent().getStringExtra("subjectid");
        courseStatus = getIntent().getStringExtra("courseStatus");
        // initView must come first because it creates courseadapter and the refresh layout that
        // the initDate callback uses.
        initView();
        initDate();
        initParentDate();
    }


    private void initView() {
        tv_hotandoldorg_type = (TextView) findViewById(R.id.tv_hotandoldorg_type);
        if ("5".equals(courseStatus)) {
            tv_hotandoldorg_type.setText("往期课程");
        } else {
            tv_hotandoldorg_type.setText("全部课程");
        }
        tv_hotandoldcoursemore_queding = (TextView) findViewById(R.id.tv_hotandoldcoursemore_queding);
        tv_hotandoldcoursemore_queding.setOnClickListener(this);
        tv_hotandoldcoursemore_quxiao = (TextView) findViewById(R.id.tv_hotandoldcoursemore_quxiao);
        tv_hotandoldcoursemore_quxiao.setOnClickListener(this);
        lv_hotandoldcoursemore_sonart = (ListView) findViewById(R.id.lv_hotandoldcoursemore_sonart);
        lv_hotandoldcoursemore_parentart = (ListView) findViewById(R.id.lv_hotandoldcoursemore_parentart);
        lv_hotandoldcoursemore_parentart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {   //点击的同时改变值更改颜色
                // Unchecking by the stored index before checking the new row keeps at most one
                // parent row flagged for the adapter to colour.
                parentlist.get(tempparentistrue).setIscheck(false);  //上一个颜色改变
                tempparentistrue = position;
                parentlist.get(tempparentistrue).setIscheck(true);  //然后改变当前选中的颜色
                groupAdapter.notifyDataSetChanged();  //刷新适配器，根据当前isCheck来设置颜色
                tempparentistrueid = parentlist.get(tempparentistrue).getSubjectId();
                // Row 0 is the synthetic "all" entry inserted by initParentDate, so choosing it
                // clears the child list and both pending ids instead of requesting children.
                if (position == 0) {
                    if (sonlist != null) {
                        sonlist.clear();
                    }
                    if (groupsonAdapter != null) {
                        groupsonAdapter.notifyDataSetChanged();
                    }
                    tempsonistrueid = "";
                    tempparentistrueid = "";
                } else {
                    // The request is asynchronous; the child list is replaced when the response
                    // arrives, with its first entry pre-selected.
                    initSonDate(tempparentistrueid);
                }
                // Resets to 0 to match initSonDate, which checks the first child of a freshly
                // loaded list.
                tempsonistrue = 0;
            }
        });
        //子分类点击选中
        lv_hotandoldcoursemore_sonart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same uncheck-then-check pattern as the parent list, keeping one child flagged
                // and recording its id as pending.
                sonlist.get(tempsonistrue).setIscheck(false);
                tempsonistrue = position;
                sonlist.get(tempsonistrue).setIscheck(true);
                groupsonAdapter.notifyDataSetChanged();
                tempsonistrueid = sonlist.get(tempsonistrue).getSubjectId();
            }
        });
        // Four sort rows whose position is the row number used in the sortRule formula; only the
        // first starts selected.
        changerlist = new ArrayList<HotAndOldCourseIsChanger>();
        changerlist.add(new HotAndOldCourseIsChanger("拼团时间", true, false));
        changerlist.add(new HotAndOldCourseIsChanger("课程价格", false, false));
        changerlist.add(new HotAndOldCourseIsChanger("发布时间", false, false));
        changerlist.add(new HotAndOldCourseIsChanger("结束时间", false, false));
        lv_hotandoldorg_changer = (ListView) findViewById(R.id.lv_hotandoldorg_changer);
        changertype = new HotAndOldCourseChangerTypeAdapter(mContext, changerlist);
        lv_hotandoldorg_changer.setAdapter(changertype);
        lv_hotandoldorg_changer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row flips its arrow flag; tapping another row
                // clears the old row's selection and arrow. Every row is reset when it is left, so
                // a newly chosen row always starts with its arrow flag false.
                changerlist.get(position).setIschanger(true);
                if (tempoldchanger == position) {  //同一个的时候需要判断状态改箭头方向
                    if (changerlist.get(position).isUpdanddown()) {
                        changerlist.get(position).setUpdanddown(false);
                    } else {
                        changerlist.get(position).setUpdanddown(true);
                    }
                } else {
                    changerlist.get(tempoldchanger).setUpdanddown(false);
                    changerlist.get(tempoldchanger).setIschanger(false);
                }
                changertype.notifyDataSetChanged();  //刷新
                // Updated only after the comparison above, which needs the previous index.
                tempoldchanger = position;
            }
        });
        dllayout_hotandoldorgcourse = (DrawerLayout) findViewById(R.id.dllayout_hotandoldorgcourse);
        layout_hotandoldorgcourse_changetype = (LinearLayout) findViewById(R.id.layout_hotandoldorgcourse_changetype);
        layout_hotandoldorgcourse_changetype.setOnClickListener(this);
        layout_hotandoldorgcourse_search = (LinearLayout) findViewById(R.id.layout_hotandoldorgcourse_search);
        layout_hotandoldorgcourse_search.setOnClickListener(this);
        hotandoldorgcourse_SwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.hotandoldorgcourse_SwipyRefreshLayout);
        //查询还是从分页0开始
        hotandoldorgcourse_SwipyRefreshLayout.setFirstIndex(currPage);
        // Pull-down calls onRefresh and pull-up calls onLoad, and both go through dataOption.
        hotandoldorgcourse_SwipyRefreshLayout.setOnRefreshListener(this);
        gv_hotandoldorgcourse_orglist = (GridView) findViewById(R.id.gv_hotandoldorgcourse_orglist);
        gv_hotandoldorgcourse_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Courses with status "5" open OldCourseActivity with the course id; all others
                // open GroupCourseActivity and also pass the course's group flag.
                if ("5".equals(courseStatus)) {
                    Intent intent = new Intent(mContext, OldCourseActivity.class);
                    intent.putExtra("courseId", courselist.get(position).getCourseId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, GroupCourseActivity.class);
                    intent.putExtra("courseId", courselist.get(position).getCourseId());
                    intent.putExtra("coursetype", courselist.get(position).getGroupFlag());
                    startActivity(intent);
                }
            }
        });
        gv_hotandoldorgcourse_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT));  //设置GridView点击背景为全透明
        // The adapter is built over the courselist field itself, so the grid updates when that
        // list is changed and notifyDataSetChanged is called.
        courseadapter = new CourseListAdapter(mContext, courselist);
        gv_hotandoldorgcourse_orglist.setAdapter(courseadapter);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a non-activity context to start the screen, and the screen is
     * left out of the recents list. The id argument is stored under the key "subjectid" and read
     * back as orgOrTeacherId.
     */
    public static void launch(Context context, int type, String courseStatus, String id) {
        Intent intent = new Intent(context, HotAndOldOrgzaitonMoreActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The launch arguments travel as Intent extras, so a screen the system recreates reads
        // those of its own launch.
        intent.putExtra("type", type);
        intent.putExtra("subjectid", id);
        intent.putExtra("courseStatus", courseStatus);
        context.startActivity(intent);
    }

    /**
     * Posts a request for page currPage of 20 courses using the applied filters, sort rule and
     * status. A code "1" response appends the parsed courses and advances currPage when the page
     * is non-empty; code "0" shows a toast, and other codes are ignored.
     */
    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.courseListForOneOrgOrTeacher);
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("currPage", currPage + "");
        param.addBodyParameter("sortRule", sortRule + "");
        param.addBodyParameter("searchCourseStatus", courseStatus);  //查询课程的状态
        param.addBodyParameter("subjectParentId", subjectParentId);//父类ID
        param.addBodyParameter("subjectId", subjectId);//子类ID
        // Only mType chooses the parameter name; the same id value is sent either way.
        if (mType == 1) {
            param.addBodyParameter("organizationId", orgOrTeacherId);
        } else {
            param.addBodyParameter("teacherIds", orgOrTeacherId);
        }
        MyLog.e("请求机构下的更多课程", param.toString());
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("请求机构列表成功返回值", result.toString());
                int cour = -1;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // The code is compared as text, so numeric and string JSON codes both map the
                    // same way; anything but "0" or "1" becomes -1 and falls through silently.
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            cour = 0;
                            break;
                        case "1":
                            cour = 1;
                            break;
                        default:
                            cour = -1;
                            break;
                    }
                    switch (cour) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            JSONArray jarray = new JSONArray(jsonObject.get("courseList").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                courselist.add(gson.fromJson(jarray.getString(i), CourseListEntity.class));
                            }
                            // An empty page leaves currPage unchanged, so the next load asks for
                            // the same page again. For example, after pages 0 and 1 have loaded
                            // currPage is 2, and an empty reply keeps it at 2.
                            if (jarray.length() > 0) {
                                currPage++;
                            } else {
                                ToastView.showShort(mContext, "没有更多数据加载");
                            }
                            hotandoldorgcourse_SwipyRefreshLayout.setRefreshing(false);
                            courseadapter.notifyDataSetChanged();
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
                MyLog.e("请求机构列表失败了", ex.toString());
                // Stops the spinner on a transport failure so the user can pull again.
                hotandoldorgcourse_SwipyRefreshLayout.setRefreshing(false);
                ToastView.showShort(mContext, "网络连接异常");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * 点击事件 回退
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_hotandoldorgcourse_changetype:   //打开侧滑栏
                // The filter drawer slides in from the right edge.
                dllayout_hotandoldorgcourse.openDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_hotandoldcoursemore_queding:
                // Applies the pending drawer picks; choosing the "all" parent has already set both
                // pending ids to empty strings.
                subjectParentId = tempparentistrueid;
                subjectId = tempsonistrueid;
                // sortRule is row * 2 when the arrow flag is true and row * 2 + 1 when it is
                // false. For example, the price row (1) gives 2 or 3, and the default first row
                // gives 1, so values run from 0 to 7.
                if (changerlist.get(tempoldchanger).isUpdanddown()) {
                    sortRule = tempoldchanger * 2;
                } else {
                    sortRule = tempoldchanger * 2 + 1;
                }
                // A top refresh is needed so the new filters start from page 0 instead of
                // appending to results fetched under the old ones.
                dataOption(TOP_REFRESH);
                dllayout_hotandoldorgcourse.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.tv_hotandoldcoursemore_quxiao:
                // Closing without confirming leaves the pending picks in place; they are not
                // applied until confirm is tapped.
                dllayout_hotandoldorgcourse.closeDrawer(Gravity.RIGHT);
                break;
        }
    }


    /**
     * 初始化获取父类分类列表
     */
    private void initParentDate() {
        // Builds parentlist and its adapter only on a code "1" response; until then the parent
        // list view has no adapter.
        RequestParams param = new RequestParams(URLConstants.subjectParentList);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("更多作品获取信息成功===", result.toString());
                int iscor;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            iscor = 0;
                            break;
                        case "1":
                            iscor = 1;
                            break;
                        default:
                            iscor = -1;
                            break;
                    }
                    switch (iscor) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            JSONArray subjectArray = new JSONArray(jsonObject.get("subjectList").toString());
                            parentlist = new ArrayList<SublistEntity>();
                            // The "all" entry at index 0 is what the parent click handler treats
                            // as position 0, and it starts checked.
                            parentlist.add(new SublistEntity("", "全部", "", "", false));
                            for (int i = 0; i < subjectArray.length(); i++) {
                                parentlist.add(gson.fromJson(subjectArray.getString(i), SublistEntity.class));
                            }
                            parentlist.get(0).setIscheck(true);
                            // The third argument differs between the parent list (1) and the child
                            // list (2).
                            groupAdapter = new ArtTypeAdapter(mContext, parentlist, 1);
                            lv_hotandoldcoursemore_parentart.setAdapter(groupAdapter);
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
                MyLog.e("更多作品获取信息失败===", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据父类ID获取子分类列表
     */
    private void initSonDate(String id) {
        // Fetches the children of the given parent id and rebuilds the child list adapter,
        // pre-selecting the first child.
        RequestParams param = new RequestParams(URLConstants.subjectSonList);
        param.addBodyParameter("subjectParentId", id);
        x.http().post(param, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Clearing happens for any successful response, before the code is checked, so a
                // code "0" reply also leaves the child list empty.
                sonlist.clear();
                MyLog.e("更多作品获取信息成功===", result.toString());
                int iscor;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":
                            iscor = 0;
                            break;
                        case "1":
                            iscor = 1;
                            break;
                        default:
                            iscor = -1;
                            break;
                    }
                    switch (iscor) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:
                            JSONArray sonArray = new JSONArray(jsonObject.get("sonSubjectList").toString());
                            for (int i = 0; i < sonArray.length(); i++) {
                                sonlist.add(gson.fromJson(sonArray.getString(i), SublistEntity.class));
                                MyLog.e("内容", gson.fromJson(sonArray.getString(i), StudentWorkListEntity.class).toString());
                            }
                            // Defaults the selection to the first child; an empty child array
                            // leaves no child selected.
                            tempsonistrueid = sonlist.size() != 0 ? sonlist.get(0).getSubjectId() : "";
                            // The new adapter wraps the same sonlist instance that the child click
                            // handler indexes into.
                            groupsonAdapter = new ArtTypeAdapter(mContext, sonlist, 2);
                            if (sonlist.size() != 0) {
                                // Matches tempsonistrue being reset to 0 in the parent click
                                // handler, so the checked row and the stored index agree.
                                sonlist.get(0).setIscheck(true);
                            }
                            lv_hotandoldcoursemore_sonart.setAdapter(groupsonAdapter);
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
                MyLog.e("更多作品获取信息失败===", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh(int index) {
        // The index argument is not used; a top refresh always restarts from page 0.
        dataOption(TOP_REFRESH);
    }

    /**
     * 加载更多数据
     */
    @Override
    public void onLoad(int index) {
        // Appends the page at currPage without clearing anything.
        dataOption(BOTTOM_REFRESH);
    }

    //  根据刷新方式重新请求数据
    private void dataOption(int from) {
        // TOP_REFRESH clears the grid at once and resets paging before the request, while
        // BOTTOM_REFRESH keeps both so that initDate appends the next page.
        switch (from) {
            case TOP_REFRESH:
                courselist.clear();
                courseadapter.notifyDataSetChanged();
                currPage = 0;
                break;
            case BOTTOM_REFRESH:
                break;
        }
        initDate();
    }
}
