/*
 * Shows a past course's cover, title, teachers, enrolled students and comments, and lets a listed
 * student post a comment. onCreate binds the views first and then calls initDate, which fetches
 * everything in one POST and fills pcie, the three lists and each section's visibility. The submit
 * click trims the typed text, rejects empty input, hides the keyboard and calls
 * optionStudentWorkInfo. That method posts the comment using pcie and the student's identity, then
 * on success calls initDate again and clears the input. pcie is the shared state between loading
 * and submitting.
 */
package com.torlanex.stuimaiqu.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.StudentListAdapter;
import com.torlanex.stuimaiqu.adapter.StudentWorkCommentAdapter;
import com.torlanex.stuimaiqu.adapter.TeacherAdapter;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.PastCourseInfoEntity;
import com.torlanex.stuimaiqu.entitys.StudentListEntity;
import com.torlanex.stuimaiqu.entitys.StudentWorkCommentEntity;
import com.torlanex.stuimaiqu.entitys.TeacherEntity;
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
 * 进行课程的评论以及查看课程的评论
 */
public class OldCourseActivity extends BaseActivity {
	/**
	 * courseId comes from the intent extra "courseId"; remark holds the trimmed text read on each
	 * submit click and is sent as the "remark" body parameter.
	 */
	private String courseId, remark;
	private ImageView img_oldcourse_fengmian;
	private TextView tv_oldcourse_title, tv_oldcourse_stucount, tv_oldcourse_subimtcomment;
	/**
	 * Each of these grids gets its adapter in initDate's success callback, built from the matching
	 * list field.
	 */
	private MyGridView gv_oldcourse_teacher, gv_oldcourse_student, lv_oldcourse_comment;
	private RelativeLayout rlayout_oldcourse_comment;
	private ArrayList<TeacherEntity> teacherlist;
	private ArrayList<StudentListEntity> stulist;
	private ArrayList<StudentWorkCommentEntity> studentworklist;
	private Context mContext;
	/**
	 * Course info from the last load that returned code "1"; it stays null until then and supplies
	 * the course id and org publish id for a submission.
	 */
	private PastCourseInfoEntity pcie;
	/**
	 * These two sections are hidden when their list comes back empty.
	 */
	private LinearLayout layout_oldcourse_studentlist,layout_oldcourse_commite;
	private EditText et_oldcourse_comment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldcourse);
		// The context is kept for the toasts and adapters created inside the HTTP callbacks.
		mContext = OldCourseActivity.this;
		// initView must run first: it reads courseId, which initDate sends, and binds the views
		// the load callback writes to.
		initView();
		initDate();
	}

	private void initView() {
		courseId = getIntent().getStringExtra("courseId");
		tv_oldcourse_title = (TextView) findViewById(R.id.tv_oldcourse_title);
		layout_oldcourse_studentlist = (LinearLayout) findViewById(R.id.layout_oldcourse_studentlist);
		layout_oldcourse_commite = (LinearLayout) findViewById(R.id.layout_oldcourse_commite);
		tv_oldcourse_subimtcomment = (TextView) findViewById(R.id.tv_oldcourse_subimtcomment);
		et_oldcourse_comment = (EditText) findViewById(R.id.et_oldcourse_comment);
		rlayout_oldcourse_comment = (RelativeLayout) findViewById(R.id.rlayout_oldcourse_comment);
		lv_oldcourse_comment = (MyGridView) findViewById(R.id.lv_oldcourse_comment);
		// A transparent selector removes the pressed highlight from grid items.
		lv_oldcourse_comment.setSelector(new ColorDrawable(Color.TRANSPARENT));
		img_oldcourse_fengmian = (ImageView) findViewById(R.id.img_oldcourse_fengmian);
		gv_oldcourse_teacher = (MyGridView) findViewById(R.id.gv_oldcourse_teacher);
		gv_oldcourse_teacher.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_oldcourse_student = (MyGridView) findViewById(R.id.gv_oldcourse_student);
		gv_oldcourse_student.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tv_oldcourse_stucount = (TextView) findViewById(R.id.tv_oldcourse_stucount);
		tv_oldcourse_subimtcomment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes whitespace-only input count as empty; for example "   " becomes
				// "" and only the toast is shown.
				remark = et_oldcourse_comment.getText().toString().trim();
				if (TextUtils.isEmpty(remark)) {
					ToastView.showShort(mContext, "评论内容不能为空");
				} else {
					InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Submission relies on pcie from the course load, so it does nothing until
					// initDate has succeeded with code "1".
					optionStudentWorkInfo();
				}
			}
		});
	}

	private void initDate() {
		// The body carries courseId, pageFlag "0", and the studentId only when someone is logged
		// in.
		RequestParams param = new RequestParams(URLConstants.pastCourseInfo);
		param.addBodyParameter("courseId", courseId);
		if (IsLoginInfo.getInstance().getIsLogin()) {
			param.addBodyParameter("studentId", StudentInfo.getInstance().getId());
		}
		param.addBodyParameter("pageFlag", "0");
		x.http().post(param, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				MyLog.e("往期课程获取信息失败===", ex.toString());
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				MyLog.e("往期课程获取信息成功===", result.toString());
				try {
					Gson gson = new Gson();
					JSONObject jsonObject = new JSONObject(result);
					// The code is compared as a string: "0" shows a network toast, "1" fills the
					// page, and "2" or any other value changes nothing.
					switch (jsonObject.get("code").toString()) {
					case "0":
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":
						pcie = gson.fromJson(jsonObject.get("courseInfo").toString(), PastCourseInfoEntity.class);
						// The cover URL is built by prefixing URLConstants.URL to the image path
						// from the response.
						xUtilsImageUtils.display(img_oldcourse_fengmian, URLConstants.URL + pcie.getCoverImage());
						tv_oldcourse_title.setText(pcie.getCourseTitle());
						JSONArray jarrayteacher = new JSONArray(jsonObject.get("teacherList").toString());
						teacherlist = new ArrayList<TeacherEntity>();
						for (int j = 0; j < jarrayteacher.length(); j++) {
							// Each array element is read back as its JSON string and converted by
							// Gson.
							teacherlist.add(gson.fromJson(jarrayteacher.getString(j), TeacherEntity.class));
						}
						gv_oldcourse_teacher.setAdapter(new TeacherAdapter(mContext, teacherlist));
						JSONArray jarraystu = new JSONArray(jsonObject.get("studentList").toString());
						if (jarraystu.length()>0) {
							stulist = new ArrayList<StudentListEntity>();
							for (int j = 0; j < jarraystu.length(); j++) {
								stulist.add(gson.fromJson(jarraystu.getString(j), StudentListEntity.class));
							}
							gv_oldcourse_student.setAdapter(new StudentListAdapter(mContext, stulist));
							// The count label is the list size followed by "人"; for example, three
							// students show "3人".
							tv_oldcourse_stucount.setText(stulist.size() + "人");
						}else {
							layout_oldcourse_studentlist.setVisibility(View.GONE);
						}
						// The comment box stays visible only when the current student is one of
						// the listed students.
						boolean listed = false;
						for (int j = 0; j < jarraystu.length(); j++) {
							listed |= StudentInfo.getInstance().getId().equals(stulist.get(j).getStudentId());
						}
						if (!listed) {
							rlayout_oldcourse_comment.setVisibility(View.GONE);
						}
						JSONArray jarraycomment = new JSONArray(jsonObject.get("commentList").toString());
						// An empty comment list hides the comment section; after a successful
						// submit initDate runs again, so the new comment appears and the section
						// is shown again.
						if (jarraycomment.length()>0) {
							layout_oldcourse_commite.setVisibility(View.VISIBLE);
							studentworklist = new ArrayList<StudentWorkCommentEntity>();
							for (int j = 0; j < jarraycomment.length(); j++) {
								studentworklist.add(gson.fromJson(jarraycomment.getString(j), StudentWorkCommentEntity.class));
							}
							lv_oldcourse_comment.setAdapter(new StudentWorkCommentAdapter(mContext, studentworklist));
						}else {
							layout_oldcourse_commite.setVisibility(View.GONE);
						}
						break;
					case "2":
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 课程评论信息提交
	 */
	public void optionStudentWorkInfo() {
		if (pcie == null) {
			return;
		}
		RequestParams param = new RequestParams(URLConstants.commentAndScoreCourse);
		// The server gets the logged-in student's id and publish id, the comment text, and the
		// course id and org publish id taken from pcie.
		param.addBodyParameter("loginStudentId", StudentInfo.getInstance().getId());
		param.addBodyParameter("remark", remark);
		param.addBodyParameter("studentPublishid", StudentInfo.getInstance().getPublishId());
		param.addBodyParameter("courseId", pcie.getCourseId());
		param.addBodyParameter("orgPublishid", pcie.getOrgPublishid());
		x.http().post(param, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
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
					 JSONObject jsonObject = new JSONObject(result);
					switch (jsonObject.get("code").toString()) {
					case "0":
						ToastView.showShort(mContext, "网络连接异常");
						break;
					case "1":
						ToastView.showShort(mContext, "评论成功");
						// initDate is asynchronous, so the input is cleared before the reloaded
						// comment list arrives.
						initDate();
						et_oldcourse_comment.setText("");
						break;
					case "2":
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Closes this screen.
	 */
	public void backClick(View view) {
		finish();
	}
}
