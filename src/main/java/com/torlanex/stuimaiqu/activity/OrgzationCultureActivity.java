/*
 * Shows a block of text with a list of images, used for organisation culture, teacher
 * qualifications (type 2) or a plain image preview (type 3). launch stores the content in static
 * fields and starts the activity, and onCreate reads those fields instead of intent extras. The
 * title and the character that separates image paths depend on the stored type.
 */
package com.torlanex.stuimaiqu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.adapter.NoticeImageAdapter;
import com.torlanex.stuimaiqu.widget.MyListView;

/**
 * 机构文化和图片预览
 */
public class OrgzationCultureActivity extends Activity {
	/**
	 * Static state shared by every instance: each launch call overwrites it, and onCreate uses
	 * whatever the latest call stored.
	 */
	private static String text, mimg;
	private static int mtype;
	private MyListView gv_orgculture;
	private TextView tv_orgculture_context, tv_orgculture_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orgculture);
		gv_orgculture = (MyListView) findViewById(R.id.gv_orgculture);
		tv_orgculture_context = (TextView) findViewById(R.id.tv_orgculture_mycontext);
		tv_orgculture_title= (TextView) findViewById(R.id.tv_orgculture_title);
		// For type 3, "a.jpg,b.jpg" gives two images split on commas. Any other type splits on
		// semicolons, and only when the string is non-empty.
		if (mtype==2) {
			tv_orgculture_title.setText("教师资质信息");
		}
		if (mtype==3) {
			tv_orgculture_title.setText("图片预览");
			gv_orgculture.setAdapter(new NoticeImageAdapter(OrgzationCultureActivity.this, mimg.split(",")));
		}else {
			if (!TextUtils.isEmpty(mimg)) {
				gv_orgculture.setAdapter(new NoticeImageAdapter(OrgzationCultureActivity.this, mimg.split(";")));
			}	
		}
		tv_orgculture_context.setText(text);
	}

	public static void launch(Context context, String content, String img,int type) {
		Intent intent = new Intent(context, OrgzationCultureActivity.class);
		text = content;
		mimg = img;
		mtype=type;
		context.startActivity(intent);
	}
	
	public void backClick(View view) {
		finish();
	}
}
