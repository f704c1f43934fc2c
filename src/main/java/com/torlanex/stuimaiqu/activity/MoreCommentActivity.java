/*
 * Shows a paged grid of comments for the student work whose id comes in the `studentWorkId` intent
 * extra. `initDate` posts a request for page `currPage` with 20 items per page. On a "1" code it
 * appends the parsed comments to the list the adapter shares and moves to the next page. A top
 * refresh empties the list and starts again at page 0, while a bottom load asks for the next page
 * and keeps what is already shown.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentWorkCommentAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkCommentEntity;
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

public class MoreCommentActivity extends Activity implements SwipyRefreshLayout.OnRefreshListener{
	
	private Context mContext;
	
	private SwipyRefreshLayout mSwipyRefreshLayout  ;
	private GridView gv_morecomment_commentlist;
	/**
	 * This is the index of the next page to request. It starts at 0, goes up by one only after a
	 * non-empty page and goes back to 0 on a top refresh.
	 */
	private int currPage = 0;
	private StudentWorkCommentAdapter oladapter;
	/**
	 * The adapter holds this same list, so entries are added or cleared in place and
	 * `notifyDataSetChanged` is enough to redraw.
	 */
	private ArrayList<StudentWorkCommentEntity> olelist = new ArrayList<StudentWorkCommentEntity>();
	private String studentWorkId;
	
	private final int TOP_REFRESH = 1;// 顶部刷新
	private final int BOTTOM_REFRESH = 2;// 底部刷新
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		setContentView(R.layout.activity_morecomment);
		initView();
		initDate();

	}

	private void initView() {
		// The id is read here, before the first request in `initDate`, because every page request
		// sends it.
		studentWorkId = getIntent().getStringExtra("studentWorkId");
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.morecomment_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(currPage);
		mSwipyRefreshLayout.setOnRefreshListener(this);

		gv_morecomment_commentlist = (GridView) findViewById(R.id.gv_morecomment_commemtlist);

		oladapter = new StudentWorkCommentAdapter(mContext, olelist);
		gv_morecomment_commentlist.setAdapter(oladapter);

	}
	private void initDate() {
		RequestParams param = new RequestParams(URLConstants.commentList);
		param.addBodyParameter("pageFlag", "1");
		param.addBodyParameter("pageSize", "20");
		param.addBodyParameter("currPage", currPage+"");
		param.addBodyParameter("studentWorkId", studentWorkId);

		// The response is handled in the callback; this method returns right after the post is
		// queued.
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				MyLog.e("请求更多课程成功返回值", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject job = new JSONObject(result);
					int code = 0;
					// The code is compared as text, so both a JSON number 1 and a string "1"
					// become 1. Any other value becomes -1, and the `default` branch below ignores
					// it.
					switch (job.get("code").toString()){
						case "0":
							code =0;
							break;
						case "1":
							code =1;
							break;
						default:
							code=-1;
							break;
					}
					switch (code) {
						case 0:
							ToastView.showShort(mContext, "网络连接异常");
							break;
						case 1:
							// Each array element is taken out as a JSON string and handed to Gson,
							// so every field of `StudentWorkCommentEntity` comes from that one
							// object.
							JSONArray jarray = new JSONArray(job.get("commentList").toString());
							for(int i=0;i<jarray.length();i++){
								olelist.add(gson.fromJson(jarray.getString(i), StudentWorkCommentEntity.class));
							}
							// Example: page 0 returns 20 comments, so `currPage` becomes 1. An
							// empty page leaves `currPage` unchanged, so the next bottom load asks
							// for the same page again.
							if(jarray.length()>0){
								currPage++;
							}else{
								ToastView.showShort(mContext, "没有更多数据加载");
							}

							// The refresh spinner is stopped here and on a failed request; on a 0
							// code or a JSON failure it is left running.
							mSwipyRefreshLayout.setRefreshing(false);
							oladapter.notifyDataSetChanged();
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
				MyLog.e("请求更多课程失败了", ex.toString());
				mSwipyRefreshLayout.setRefreshing(false);
				ToastView.showShort(mContext, "网络连接异常");
			}
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {

			}
		});

	}


	public void backClick(View v){
		finish();
	}

	@Override
	public void onRefresh(int direction) {
		dataOption(TOP_REFRESH);

	}

	@Override
	public void onLoad(int direction) {
		dataOption(BOTTOM_REFRESH);
	}
	/**
	 * 1.顶部刷新
	 * 2.底部刷新
	 */
	private void dataOption(int flag) {
		// Only a top refresh resets anything. A bottom load falls straight through to `initDate`
		// with the current `currPage`.
		switch (flag) {
		case TOP_REFRESH:   //刷新时应该清空数据列表
			olelist.clear();
			oladapter.notifyDataSetChanged();
			currPage = 0;
			break;
		}
		initDate();
	}
}
