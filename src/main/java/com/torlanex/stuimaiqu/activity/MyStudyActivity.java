/*
 * Shows a paged grid of organizations sorted by distance or popularity, with pull-down refresh and
 * pull-up loading. initView reads the saved location from the stuaddr_info preferences, wires the
 * grid, search and sort views, and binds the adapter to olelist. initDate posts the current page,
 * sort rule and location. It then appends the returned entries to olelist and advances currPage
 * when the page was not empty. dataOption ties the refresh callbacks and the sort toggle together:
 * a top refresh clears the list and resets the page before reloading, while a bottom load keeps
 * both.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.OrgazationListNewAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.OrganizationListEntity;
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

public class MyStudyActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener {


    private Context mContext;

    //Gridview的机构列表
    private MyGridView gv_mystudy_orglist;

    //上拉/下拉布局
    private SwipyRefreshLayout mSwipyRefreshLayout;

    //当前页码
    private int currPage = 0;
    //排序规则(1代表距离，2 代表热度)
    private int sortRule =1;
    //左上角热度选择借口
    private LinearLayout layout_mystudy_changetype;

    private LinearLayout layout_moregoodstufile_search;
    //距离化
    private ImageView img_mystudy_juli;
    //热度排序图片
    private ImageView img_mystudy_hot;

    private Handler mHandler;
    //共享参数
    private SharedPreferences pref;
    //组织机构适配器
    private OrgazationListNewAdapter oladapter;
    //机构列表的实体类
    private ArrayList<OrganizationListEntity> olelist = new ArrayList<>();


    /**
     * Request kinds for dataOption: TOP_REFRESH restarts from page 0, and BOTTOM_REFRESH fetches
     * the page currPage points to.
     */
    private final int TOP_REFRESH = 1;
    private final int BOTTOM_REFRESH = 2;
    private String address = null;
    //省市区的Str
    private String provinceStr = null;
    private String cityStr = null;
    private String areaStr = null;
    //经纬度
    private String longStr = null;
    private String latStr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystudy);
        mContext=this;
        initView();
        initDate();
    }

    private void initView() {
        // Missing keys fall back to an empty string, so without a saved location the request sends
        // empty latit, longit, province and city values.
        pref = getSharedPreferences("stuaddr_info",MODE_PRIVATE);
        //初始化省市区Str
        longStr = pref.getString("longit", "");
        latStr = pref.getString("latit", "");
        provinceStr = pref.getString("province", "");
        cityStr = pref.getString("city", "");
        areaStr = pref.getString("area", "");
        Log.e("provinceStr",provinceStr);
        //我的学习/距离/热度
        img_mystudy_juli = (ImageView) findViewById(R.id.img_mystudy_juli);
        img_mystudy_hot = (ImageView) findViewById(R.id.img_mystudy_hot);
        layout_mystudy_changetype = (LinearLayout) findViewById(R.id.layout_mystudy_changetype);
        //第一个list数据的显示
        mHandler = new Handler();
        mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.main_SwipyRefreshLayout);
        mSwipyRefreshLayout.setFirstIndex(currPage);
        mSwipyRefreshLayout.setOnRefreshListener(this);
        //我的学习——课程页面
        gv_mystudy_orglist = (MyGridView)findViewById(R.id.gv_mystudy_orglist);
        //不显示点击背景色
        gv_mystudy_orglist.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //设置Gridview的间隙
        gv_mystudy_orglist.setVerticalSpacing(10);
        gv_mystudy_orglist.setHorizontalSpacing(10);
        //跳转到机构页面
        gv_mystudy_orglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,OrgzationInfoActivity.class);
                // The position indexes olelist, the list the adapter was created with; olelist is
                // only cleared or appended, never replaced.
                intent.putExtra("orgid",olelist.get(position).getOrganizationId());
                startActivity(intent);
            }
        });
        //查找某个机构
        layout_moregoodstufile_search = (LinearLayout)findViewById(R.id.layout_moregoodstufile_search);
        layout_moregoodstufile_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SearchOrgzationActivity.class);
                startActivity(intent);
            }
        });
        //改变排序
         layout_mystudy_changetype.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //距离/热度
                 if(sortRule==1){
                     sortRule=2;
                     //不显示距离，显示热度
                     img_mystudy_juli.setVisibility(View.GONE);
                     img_mystudy_hot.setVisibility(View.VISIBLE);
                 }else{
                     sortRule=1;
                     img_mystudy_juli.setVisibility(View.VISIBLE);
                     img_mystudy_hot.setVisibility(View.GONE);
                 }
                 //重新加载列表
                 dataOption(TOP_REFRESH);
             }
         });
        //初始化适配器
        oladapter = new OrgazationListNewAdapter(mContext,olelist);
       gv_mystudy_orglist.setAdapter(oladapter);

    }

    private void initDate() {
        RequestParams param = new RequestParams(URLConstants.organizationList);
        param.addBodyParameter("pageFlag", "1");
        param.addBodyParameter("pageSize","20");
        // currPage is the index of the next page to fetch; with pageSize 20, after two non-empty
        // replies it is 2 and the third request asks for page 2.
        param.addBodyParameter("currPage", ""+currPage);
        param.addBodyParameter("sortRule", ""+sortRule);
        param.addBodyParameter("latit",""+latStr);
        param.addBodyParameter("longit",""+longStr);
        param.addBodyParameter("province",provinceStr);
        param.addBodyParameter("city",cityStr);
        x.http().post(param, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                MyLog.e("请求机构列表成功返回值",s.toString());
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.get("code").toString();
                    // The reply code is mapped to an index first; any code other than "0" or "1"
                    // keeps -1, matches no case, and nothing is updated.
                    int index = -1;
                    switch (code) {
                        case "1":
                            index = 1;
                            break;
                        case "0":
                            index = 0;
                            break;
                    }
                    switch (index){
                        case 0:
                            ToastView.showShort(mContext, "网络连接异常");
                            break;

                        case 1:
                            JSONArray jarray = new JSONArray(jsonObject.get("list").toString());
                            for (int i = 0; i < jarray.length(); i++) {
                                // New entries are appended after the existing ones, so a bottom
                                // load extends the grid, while a top refresh, having cleared the
                                // list first, rebuilds it.
                                olelist.add(gson.fromJson(jarray.getString(i),OrganizationListEntity.class));
                            }
                            // The page counter moves only when rows came back. For example, if
                            // page 3 comes back empty, currPage stays 3 and the next pull-up asks
                            // for page 3 again.
                            if(jarray.length()>0){
                                currPage++;
                            }else{
                                ToastView.showShort(mContext, "没有更多数据加载");
                            }
                            //停止刷新显示状态
                            mSwipyRefreshLayout.setRefreshing(false);
                            oladapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("请求机构列表失败了",ex.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void backClick(View view){
        finish();
    }

    @Override
    public void onRefresh(int index) {
        // Both listener callbacks ignore the index they receive; only which callback fired decides
        // the request.
        dataOption(TOP_REFRESH);
    }

    @Override
    public void onLoad(int index) {
        dataOption(BOTTOM_REFRESH);
    }

    /**
     * Any type other than TOP_REFRESH skips the reset and loads the page currPage points to.
     */
    private void dataOption(int type) {
        switch (type) {
            //下拉刷新
            case TOP_REFRESH:
                //清除数据
                olelist.clear();
                // The reset is needed because initDate only ever counts currPage up.
                currPage = 0;
                break;
        }
        initDate();
    }



}
