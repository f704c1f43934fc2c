package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * Gallery adapter that enlarges the selected cover image vertically.
 */
public class ImgAdapter extends BaseAdapter {
	private List<StudentWorkListEntity> mList;// 数据
	private Context mContext;// 上下文
	/**
	 * width and height come from the caller; the width formula needs width above 100 to stay
	 * positive.
	 */
	private int height;
	private int width;
	private int selectItem;

	public ImgAdapter(Context context, List<StudentWorkListEntity> list, int w,
			int h) {
		mList = list;
		mContext = context;
		width = w;
		height = h;
	}

	@Override
	public int getCount() {
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// A new ImageView is built for every call; convertView is never reused.
		ImageView imageView = new ImageView(mContext);
		xUtilsImageUtils.display1(imageView, URLConstants.URL+
				mList.get(pos).getCoverImage());
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Width is the same for every item, for example width 500 gives (500-100)*3/4 = 300; height
		// is the full h when selected, otherwise h*3/4.
		if (selectItem == pos) {
			imageView.setLayoutParams(new Gallery.LayoutParams((width - 100)
					* 3 / 4, height));
		} else {
			imageView.setLayoutParams(new Gallery.LayoutParams((width - 100)
					* 3 / 4, height * 3 / 4));
		}

		return imageView;
	}

	/**
	 * Takes effect only once the gallery requests the views again.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}
}
