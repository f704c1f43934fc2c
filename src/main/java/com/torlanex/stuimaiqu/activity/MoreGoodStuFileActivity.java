/*
 * Shows a paged grid of student works fetched by POST from URLConstants.studentWorkList, with a
 * right-hand drawer for picking a parent and child subject, and two labels that choose the sort
 * order. onCreate wires the views, then fires the first page request and the parent-subject
 * request; both complete asynchronously. Taps inside the drawer only change the pending temp*
 * selections. The confirm button copies them into parentSubjectId and sonSubjectId and reloads
 * from page 0. Pull-down and pull-up both go through dataOption, which either clears the list and
 * resets currPage or keeps both, then calls initDate to append the next page to studentworklist,
 * the list the grid adapter shows.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.ArtTypeAdapter;
import com.torlanex.stuimaiqu.adapter.StudentWorkListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.entitys.SublistEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.ToastView;
import com.torlanex.stuimaiqu.widget.MyGridView;
import com.torlanex.stuimaiqu.widget.SwipyRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Registered as the SwipyRefreshLayout listener, so pull-down arrives in onRefresh and pull-up in
 * onLoad; every list request is built from the filter, sort and page fields below at the moment
 * initDate runs.
 */
public class MoreGoodStuFileActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {
    private Context mContext;
    private PopupWindow popupWindowVideo;
    private TextView tv_moregoodstufile_more, tv_moregoodstufile_jingpin,
            tv_moregoodstufile_time, tv_moregoodstufile_quxiao,
            tv_moregoodstufile_queding;
    private DrawerLayout dlayout;
    private MyGridView gv_moregoodstufile_goodstuv;// 分页gridview
    private RelativeLayout rlayout_moregoodstufile_title;
    private ListView lv_group_son, lv_moregoodesuudentfile_parentart, lv_moregoodesuudentfile_sonart;
    private StudentWorkListAdapter adapter;// 适配器
    /**
     * Zero-based page index posted with each list request; it goes up by one only after a page
     * comes back non-empty, and a top refresh sets it back to 0.
     */
    private int currPage = 0;// 当前页数
    /**
     * Changed only by the two sort labels, and posted only on the next load, so tapping a label
     * does not reorder the grid until the user refreshes or confirms the drawer.
     */
    private int sortRule = 1;// 排序规则 1.质量 2.时间
    private LinearLayout layout_moregoodstufile_search;
    /**
     * The same list object is handed to StudentWorkListAdapter, so pages are appended to it in
     * place and each change must be followed by notifyDataSetChanged for the grid to update.
     */
    private ArrayList<StudentWorkListEntity> studentworklist = new ArrayList<StudentWorkListEntity>();
    private SwipyRefreshLayout mSwipyRefreshLayout;// 上拉下拉布局
    private final int TOP_REFRESH = 1;// 下拉加载常量
    private final int BOTTOM_REFRESH = 2;// 上拉加载常量
    /**
     * Both stay null until their first successful request. Index 0 of parentlist is the added 全部
     * entry with an empty ID, and sonlist is replaced by a new list on each child load.
     */
    private ArrayList<SublistEntity> parentlist, sonlist;
    private ArtTypeAdapter groupAdapter, groupsonAdapter;
    /**
     * Pending drawer choices; they reach the request only when the confirm button copies them, so
     * closing the drawer with cancel leaves the committed filters as they were.
     */
    private String tempparentistrueid,tempsonistrueid;
    /**
     * Indexes of the checked rows, kept so the old row can be unchecked before the new one is
     * checked; tempsonistrue goes back to 0 on each parent tap because a rebuilt child list has
     * row 0 checked.
     */
    private int tempparentistrue = 0,tempsonistrue = 0;// 用于记录当前点击的item是哪个,方便data数据刷新
    /**
     * Both start empty, and choosing 全部 puts both back to empty; they are posted unchanged on
     * every list request.
     */
    private String parentSubjectId = "",sonSubjectId = "";//存储父级分类ID,子分类ID
    private String address = null;// 地理信息
    private SharedPreferences pref;
    private String provinceStr = null,cityStr = null,areaStr = null,longStr = null,latStr = null;//详细地理信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moregoodstufile);
        mContext = MoreGoodStuFileActivity.this;

        initView();
        initDate();
        initParentDate();
    }

    // 初始化控件
    private void initView() {
        // Reads the stored location; of these values only provinceStr is sent with the list
        // request.
        pref = getSharedPreferences("stuaddr_info",
                Context.MODE_PRIVATE);// 获取地址信息
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        areaStr = pref.getString("area", "");
        //分类下边的取消按钮
        tv_moregoodstufile_quxiao = (TextView) findViewById(R.id.tv_moregoodstufile_quxiao);
        tv_moregoodstufile_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching parentSubjectId or sonSubjectId, so the grid keeps its
                // current filter.
                dlayout.closeDrawer(Gravity.RIGHT);
            }
        });
        //分类下边的确定按钮
        tv_moregoodstufile_queding = (TextView) findViewById(R.id.tv_moregoodstufile_queding);
        tv_moregoodstufile_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pending choices, then reloads from the first page so the grid
                // matches the new filter together with the current sortRule.
                parentSubjectId = tempparentistrueid;
                sonSubjectId = tempsonistrueid;
                dataOption(TOP_REFRESH);
                dlayout.closeDrawer(Gravity.RIGHT);
            }
        });
        //父级标签下面的那个listadapter
        lv_moregoodesuudentfile_sonart = (ListView) findViewById(R.id.lv_moregoodesuudentfile_sonart);
        // Positions here index sonlist because initSonDate builds this ListView's adapter from
        // that same list; the handler needs sonlist to be set, which happens once a child load
        // succeeds.
        lv_moregoodesuudentfile_sonart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //先让之前为状态为true的值改为false,方便重新刷新之前的listItem
                sonlist.get(tempsonistrue).setIscheck(false);
                //记录当下被点击的item位置
                tempsonistrue = position;
                //标记当前选中项
                sonlist.get(tempsonistrue).setIscheck(true);
                //刷新
                groupsonAdapter.notifyDataSetChanged();
                //将当前选中的子分类ID赋值
                tempsonistrueid =  sonlist.get(tempsonistrue).getSubjectId();
            }
        });
        //父级标签隔壁那个listadapter
        lv_moregoodesuudentfile_parentart = (ListView) findViewById(R.id.lv_moregoodesuudentfile_parentart);
        // Positions index parentlist, whose row 0 is the 全部 entry, so position 0 means no parent
        // filter and any other row triggers a child load.
        lv_moregoodesuudentfile_parentart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //先让之前为状态为true的值改为false,方便重新刷新之前的listItem
                parentlist.get(tempparentistrue).setIscheck(false);
                //更换数据
                tempparentistrue = position;
                //标记当前选中项
                parentlist.get(tempparentistrue).setIscheck(true);
                //刷新
                groupAdapter.notifyDataSetChanged();
                //保存当前选择的父级标签ID
                tempparentistrueid = parentlist.get(tempparentistrue).getSubjectId();
                //如果父分类ID为空，也就是点击全部，那子分类就置为空
                if (position == 0 ) {
                    //清空原来的数据避免重复
                    if(sonlist != null){
                        // Cleared in place so the existing child adapter, which holds this same
                        // list, shows no rows instead of the previous parent's children.
                        sonlist.clear();
                    }
                    if (groupsonAdapter != null) {
                        groupsonAdapter.notifyDataSetChanged();
                    }
                    // With both IDs blank, confirming now posts empty parent and child subject
                    // IDs.
                    tempsonistrueid = "";
                    tempparentistrueid = "";
                }else{
                    //如果点击的是其他父级标签，进行网络请求，加载二级标签的数据
                    initSonDate(tempparentistrueid);
                }
                // Reset in both branches: a cleared list has no rows, and a reloaded one has row 0
                // checked by initSonDate, so index 0 matches either way.
                tempsonistrue = 0;
            }
        });
        // 初始化刷新view
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.moregoodstudent_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);

        // 初始化整体滑动布局
        dlayout = (DrawerLayout) findViewById(R.id.dlayout_moregoodstufile);

        // 初始化标题布局
        rlayout_moregoodstufile_title = (RelativeLayout) findViewById(R.id.rlayout_moregoodstufile_title);

        // gridView
        gv_moregoodstufile_goodstuv = (MyGridView) findViewById(R.id.gv_moregoodstufile_goodstuv);
        // A transparent selector keeps the grid from drawing its default highlight over a tapped
        // cell.
        gv_moregoodstufile_goodstuv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new StudentWorkListAdapter(mContext, studentworklist, 2);
        gv_moregoodstufile_goodstuv.setAdapter(adapter);
        gv_moregoodstufile_goodstuv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped position matches studentworklist because the grid adapter was built
                // on that list, so the ID sent to StudentWorkInfoActivity is that of the cell the
                // user saw.
                Intent intent = new Intent(mContext,
                        StudentWorkInfoActivity.class);
                intent.putExtra("studentWorkId", studentworklist.get(position)
                        .getStudentWorkId()); // 所选作品ID
                startActivity(intent);
            }
        });

        tv_moregoodstufile_more = (TextView) findViewById(R.id.tv_moregoodstufile_more);
        // 分类按钮
        tv_moregoodstufile_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开启右侧滑动布局
                dlayout.openDrawer(Gravity.RIGHT);
            }
        });
        // 搜索框布局
        layout_moregoodstufile_search = (LinearLayout) findViewById(R.id.layout_moregoodstufile_search);
        layout_moregoodstufile_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入搜索
                Intent intent = new Intent(mContext,
                        SearchStudentFileActivity.class);
                startActivity(intent);
            }
        });

        // 精品和时间
        tv_moregoodstufile_jingpin = (TextView) findViewById(R.id.tv_moregoodstufile_jingpin);
        tv_moregoodstufile_time = (TextView) findViewById(R.id.tv_moregoodstufile_time);

        // 精品
        tv_moregoodstufile_jingpin.setOnClickListener(new View.OnClickListener() {
            // Only recolours the two labels and sets sortRule; the orange colour marks the active
            // label and white the inactive one.
            @Override
            public void onClick(View v) {
                // 设置选中的字体颜色
                tv_moregoodstufile_jingpin.setTextColor(Color
                        .parseColor("#f79646"));
                tv_moregoodstufile_time.setTextColor(Color
                        .parseColor("#ffffffff"));
                // 设置排序顺序,质量
                sortRule = 1;
            }
        });

        // 时间
        tv_moregoodstufile_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置选中的字体颜色
                tv_moregoodstufile_jingpin.setTextColor(Color
                        .parseColor("#ffffffff"));
                tv_moregoodstufile_time.setTextColor(Color
                        .parseColor("#f79646"));
                // 设置排序顺序,时间
                sortRule = 2;
            }
        });
    }

    // 初始化首页数据
    private void initDate() {
        // Posts one page request; with pageSize 20 and currPage 0 it asks for the first 20 works,
        // and each non-empty reply moves currPage on so the next call asks for the page after it.
        RequestParams param = new RequestParams(URLConstants.studentWorkList);
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("pageSize", "20");
        param.addBodyParameter("currPage", currPage + "");
        param.addBodyParameter("sortRule", sortRule + "");
        // Province read from preferences, or an empty string if none was stored.
        param.addBodyParameter("province", provinceStr);
        param.addBodyParameter("parentSubjectId", parentSubjectId);
        param.addBodyParameter("sonSubjectId", sonSubjectId);
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                MyLog.e("更多作品获取信息成功===", result.toString());
                // Stays -1 for any code other than "0" or "1", which then matches neither case of
                // the second switch: no toast and no change to the list.
                int stateCode = -1;// 状态码
                JSONArray jsonArray;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // 判断请求状态
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            stateCode = 0;
                            break;
                        case "1":// 连接成功
                            stateCode = 1;
                            break;
                        default:
                            break;
                    }
                    switch (stateCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            mSwipyRefreshLayout.setRefreshing(false);
                            break;
                        case 1:// json数据转化为entity对象
                            jsonArray = new JSONArray(jsonObject.get("list")
                                    .toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Appends rather than replaces, so a fresh load must clear the
                                // list first, as dataOption does for a top refresh, or the old
                                // rows would stay ahead of the new ones.
                                studentworklist.add(gson.fromJson(
                                        jsonArray.getString(i),
                                        StudentWorkListEntity.class));
                            }
                            // Example: currPage 2 and 20 items back gives 20 more rows and
                            // currPage 3; an empty list keeps currPage at 2, so the next pull-up
                            // asks for page 2 again.
                            if (jsonArray.length() > 0) {
                                // 叠加当前页码
                                currPage++;
                            } else {
                                ToastView.showShort(mContext, "没有更多数据加载");
                            }
                            adapter.notifyDataSetChanged();
                            // The spinner is stopped on a code "1" or "0" response and on errors.
                            // Other codes leave it running.
                            mSwipyRefreshLayout.setRefreshing(false);
                            break;
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged; the list and currPage stay as
                    // they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("更多作品获取信息失败===", ex.toString());
                ToastView.showShort(mContext, "网络连接异常");
                // Stopping the spinner here lets the user pull again to retry.
                mSwipyRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    // 初始化父分类数据
    private void initParentDate() {
        // Sent with no body parameters; the reply's subjectList fills the drawer's left column.
        RequestParams param = new RequestParams(URLConstants.subjectParentList);
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                MyLog.e("更多作品获取信息成功===", result.toString());
                int stateCode = -1;// 状态码
                JSONArray jsonArray;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // 判断请求状态
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            stateCode = 0;
                            break;
                        case "1":// 连接成功
                            stateCode = 1;
                            break;
                        default:
                            break;
                    }
                    switch (stateCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:// json数据转化为entity对象
                            jsonArray = new JSONArray(jsonObject
                                    .get("subjectList").toString());
                            parentlist = new ArrayList<SublistEntity>();
                            //加上全部这个item
                            parentlist.add(new SublistEntity("","全部","","",false));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                parentlist.add(gson.fromJson(
                                        jsonArray.getString(i),
                                        SublistEntity.class));
                                MyLog.e("内容",gson.fromJson(
                                        jsonArray.getString(i),
                                        StudentWorkListEntity.class).toString());
                            }
                            //默认选中第一个item
                            parentlist.get(0).setIscheck(true);
                            // A new adapter is built on each success and set on the ListView, so
                            // click positions always index the current parentlist.
                            groupAdapter = new ArtTypeAdapter(
                                    mContext, parentlist, 1);
                            lv_moregoodesuudentfile_parentart
                                    .setAdapter(groupAdapter);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the drawer's parent column then stays empty.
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

    // 初始化子分类数据
    private void initSonDate(String id) {
        // Called only for parent rows after the first; id is the tapped parent's subject ID and is
        // sent as subjectParentId.
        RequestParams param = new RequestParams(URLConstants.subjectSonList);
        param.addBodyParameter("subjectParentId", id);
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                MyLog.e("更多作品获取信息成功===", result.toString());
                int stateCode = -1;// 状态码
                JSONArray jsonArray;
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result);
                    // 判断请求状态
                    String code = jsonObject.get("code").toString();
                    switch (code) {
                        case "0":// 网络连接异常
                            stateCode = 0;
                            break;
                        case "1":// 连接成功
                            stateCode = 1;
                            break;
                        default:
                            break;
                    }
                    switch (stateCode) {
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;
                        case 1:// json数据转化为entity对象
                            jsonArray = new JSONArray(jsonObject
                                    .get("sonSubjectList").toString());
                            // A new list rather than a cleared one, so if two parents are tapped
                            // quickly, whichever reply arrives last decides the rows shown.
                            sonlist = new ArrayList<SublistEntity>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                sonlist.add(gson.fromJson(
                                        jsonArray.getString(i),
                                        SublistEntity.class));
                                MyLog.e("内容",gson.fromJson(
                                        jsonArray.getString(i),
                                        StudentWorkListEntity.class).toString());
                            }
                            // Preselects the first child as the pending filter. An empty
                            // sonSubjectList leaves it empty, so the parent alone filters.
                            tempsonistrueid = sonlist.isEmpty() ? "" : sonlist.get(0).getSubjectId();
                            groupsonAdapter = new ArtTypeAdapter(
                                    mContext, sonlist, 2);
                            //默认选中第一行
                            if (!sonlist.isEmpty()) {
                                // Guarded because indexing an empty list would throw; an empty
                                // child list leaves nothing checked.
                                sonlist.get(0).setIscheck(true);
                            }
                            // Setting the new adapter is what ties the child ListView's positions
                            // to this sonlist.
                            lv_moregoodesuudentfile_sonart
                                    .setAdapter(groupsonAdapter);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged; the child column keeps whatever rows it showed before.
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

    // 下拉加载
    @Override
    public void onRefresh(int index) {
        // 开启下拉加载任务
        dataOption(TOP_REFRESH);
    }

    // 上拉加载
    @Override
    public void onLoad(int index) {
        // 开启上拉加载任务
        dataOption(BOTTOM_REFRESH);
    }

    /*
     * 功能描述：通用数据处理
     */
    private void dataOption(int index) {
        switch (index) {
            case TOP_REFRESH:// 下拉
                // 清理数据
                studentworklist.clear();
                // Notifies right after clearing so the grid does not keep drawing rows of a list
                // that is now empty while the request is in flight.
                adapter.notifyDataSetChanged();
                // Page 0 again so the next reply fills the list from the top.
                currPage = 0;
                break;
            // Keeps the rows and currPage, so initDate appends the next page after the rows
            // already shown.
            case BOTTOM_REFRESH:// 上拉

                break;
        }
        // 调用加载数据方法
        initDate();
    }

    /**
     * 返回点击事件
     */
    public void backClick(View v) {
        // Public with a single View parameter, the form a layout android:onClick attribute needs.
        finish();
    }
}
