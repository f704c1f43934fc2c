/*
 * Shows the current student's works in a paged grid filled by POST requests. Pull-down reloads
 * from page 0 and pull-up appends the next page. initDate posts currPage and, on code "1", appends
 * the returned works to studentworklist, which backs the adapter. A long-press stores the chosen
 * work's id and cover image in fields, showDialog asks for confirmation, and deleteFile posts them
 * and removes the matching row on success. Tapping a work opens its detail screen, and the add
 * area opens the add screen.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentWorkListAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.utils.MyLog;
import com.torlanex.stuimaiqu.utils.StudentInfo;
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
 * 我的档案页面
 * 
 */
public class MyFileActivity extends BaseActivity implements
		SwipyRefreshLayout.OnRefreshListener {
	// 刷新组件
	private SwipyRefreshLayout mSwipyRefreshLayout;
	/**
	 * Page index sent with each request. It rises by one after each non-empty page and is reset to
	 * 0 by a pull-down. For example, after two non-empty pages it is 2, so the next pull-up asks
	 * for page 2.
	 */
	private int currPage = 0;// 分页控制参数
	private final int TOP_REFRESH = 1;// 向下加载
	private final int BOTTOM_REFRESH = 2;// 向上加载
	private StudentWorkListAdapter adapter;// 作品列表适配器
	private ArrayList<StudentWorkListEntity> studentworklist = new ArrayList<StudentWorkListEntity>();// 作品列表内容
	private Context mContext;
	private GridView gv_myfile_myfilelist;// 我的档案列表
	private LinearLayout layout_myfile_addfile;// 增加档案点击事件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfile);
		mContext = this;
		initView();
		initDate();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.myfile_SwipyRefreshLayout);
		mSwipyRefreshLayout.setFirstIndex(currPage);
		mSwipyRefreshLayout.setOnRefreshListener(this);
		gv_myfile_myfilelist = (GridView) findViewById(R.id.gv_myfile_myfilelist);
		gv_myfile_myfilelist.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_myfile_myfilelist.setVerticalSpacing(10);
		gv_myfile_myfilelist.setHorizontalSpacing(10);
		gv_myfile_myfilelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 跳转到作品详情
				Intent intent = new Intent(mContext,
						StudentWorkInfoActivity.class);
				// The grid position is used as an index into studentworklist, the list the adapter
				// was built with.
				intent.putExtra("studentWorkId", studentworklist.get(position)
						.getStudentWorkId());
				startActivity(intent);
			}
		});
		gv_myfile_myfilelist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// The position, id and cover image are saved in fields because the dialog's
				// confirm button runs later and reads the id and cover image from them. A second
				// long-press before confirming overwrites all three.
				tempid = position;
				ids = studentworklist.get(position).getStudentWorkId();
				coverImages = studentworklist.get(position).getCoverImage();
				showDialog();
				return true;
			}
		});
		// Every later change to studentworklist is followed by notifyDataSetChanged so the grid
		// redraws.
		adapter = new StudentWorkListAdapter(mContext, studentworklist, 1);
		gv_myfile_myfilelist.setAdapter(adapter);

		layout_myfile_addfile = (LinearLayout) findViewById(R.id.layout_myfile_addfile);
		layout_myfile_addfile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转到添加档案
				Intent intent = new Intent(mContext, AddFileActivity.class);
				startActivity(intent);

			}
		});
	}

	/**
	 * 获取数据
	 */
	private void initDate() {
		// Each call asks for one page of up to 20 works at index currPage. The reply is appended
		// to the list and never replaces it, so a pull-down must clear the list first (see
		// dataOption).
		RequestParams param = new RequestParams(URLConstants.myStudentWork);
		param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		param.addBodyParameter("pageFlag", "1");
		param.addBodyParameter("pageSize", "20");
		param.addBodyParameter("currPage", currPage + "");
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				MyLog.e("首页获取信息成功===", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject jsonobject = new JSONObject(result);
					int code = -1;
					// The code is compared as text, so a numeric or string value both match. Any
					// other value leaves code at -1, which matches neither case below, so nothing
					// further happens.
					switch (jsonobject.get("code").toString()) {
						case "0":
							code = 0;
							break;
						case "1":
							code = 1;
							break;
					}
					switch (code) {
						case 0:
							ToastView.showShort(mContext, "网络连接异常");
							mSwipyRefreshLayout.setRefreshing(false);
							break;
						case 1:
							// Each entry of "list" is parsed by Gson into a StudentWorkListEntity.
							// If a JSONException is thrown partway through, it is caught below and
							// the entries already added stay in the list.
							JSONArray jsonarray = new JSONArray(jsonobject
									.get("list").toString());
							for (int i = 0; i < jsonarray.length(); i++) {
								studentworklist.add(gson.fromJson(
										jsonarray.getString(i),
										StudentWorkListEntity.class));
								MyLog.e("内容", gson.fromJson(
										jsonarray.getString(i),
										StudentWorkListEntity.class).toString());
							}
							// An empty page leaves currPage unchanged, so the next pull-up asks
							// for the same index again.
							if (jsonarray.length() > 0) {
								currPage++;
							} else {
								ToastView.showShort(mContext, "没有更多数据加载");

							}
							// The spinner is stopped here, on code "0" and on network errors.
							mSwipyRefreshLayout.setRefreshing(false);
							adapter.notifyDataSetChanged();
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("首页获取信息失败===", ex.toString());
				ToastView.showShort(mContext, "网络连接异常");
				mSwipyRefreshLayout.setRefreshing(false);
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	// 提示框
	public void showDialog() {
		// The custom layout is set on the window after show(), because the dialog builds its own
		// content when it is first shown, and that would otherwise replace the layout.
		final AlertDialog dlg = new AlertDialog.Builder(MyFileActivity.this)
				.create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容
		window.setContentView(R.layout.dialog_bg);
		Button btn_call = (Button) window.findViewById(R.id.btn_call);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		TextView txt_phone = (TextView) window.findViewById(R.id.txt_phone);
		btn_call.setText("确定");
		txt_phone.setText("确定要删除吗");

		// 监听事件区
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// deleteFile reads the id and cover image saved by the most recent long-press at
				// the moment this button is pressed.
				deleteFile();
				dlg.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

	}

	private String ids;
	private String coverImages;
	private int tempid;// 删除点击的位置
	/**
	 * 删除内容
	 */
	private void deleteFile() {
		// The id is copied into a final local so the reply handler matches the work that was
		// actually sent, even if a later long-press changes ids first.
		final String id = ids;// 删除的作品ID
		RequestParams param = new RequestParams(URLConstants.deleteStudentWork);
		// The id is sent wrapped in single quotes; for example, work id 42 is sent as '42'. The
		// cover image is sent as it was stored.
		param.addBodyParameter("ids", "'" + ids + "'");
		param.addBodyParameter("coverImages", coverImages);
		MyLog.e("删除数据", param.toString());
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				MyLog.e("首页获取信息成功===", result.toString());
				try {
					JSONObject jsonobject = new JSONObject(result);
					String code = jsonobject.get("code").toString();
					// Only code "1" removes a row. Code "0" shows a toast, and any other code does
					// nothing.
					switch (code) {
						case "0":
							ToastView.showShort(mContext, "网络连接异常");
							break;
						case "1":
							ToastView.showShort(mContext, "删除成功");
							// The row is removed by the id of the deleted work, not by the position
							// saved at long-press time: the list may have been cleared or reloaded
							// before this reply arrives.
							for (int i = 0; i < studentworklist.size(); i++) {
								if (id.equals(studentworklist.get(i).getStudentWorkId())) {
									studentworklist.remove(i);
									break;
								}
							}
							adapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On a network error the failure is only logged, and the list stays as it was.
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
	 * 本页面返回点击事件
	 * 
	 * @param view
	 */
	public void backClick(View view) {
		finish();
	}

	@Override
	public void onRefresh(int index) {
		// Pull-down starts over from the first page and pull-up fetches the next one; both go
		// through dataOption.
		dataOption(TOP_REFRESH);
	}

	@Override
	public void onLoad(int index) {
		dataOption(BOTTOM_REFRESH);
	}

	/**
	 * 根据上拉下拉刷新选择性的处理数据
	 * 
	 * @param option
	 */
	private void dataOption(int option) {
		switch (option) {
			case TOP_REFRESH:// 加载第一页时清除页码
				// The list is cleared and the grid notified so it empties at once. currPage is set
				// to 0 so that initDate then requests the first page.
				studentworklist.clear();
				adapter.notifyDataSetChanged();
				currPage = 0;
				break;
			case BOTTOM_REFRESH:// 不清除页码

				break;
		}
		// Both options end in one request for page currPage.
		initDate();
	}

}
