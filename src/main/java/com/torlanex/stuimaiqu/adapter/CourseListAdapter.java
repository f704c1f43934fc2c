/*
 * Binds CourseListEntity items to item_courselist grid cells showing a cover, a title and a price
 * per class hours. getView inflates a cell only when none is recycled, caches its views in a
 * Holder on the tag, and rebinds all three fields on every call, so a recycled cell never keeps an
 * earlier course's text.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.CourseListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 机构课程（热门 / 往期）网格适配器：封面、标题、价格/课时
 */
public class CourseListAdapter extends BaseAdapter {
    private List<CourseListEntity> mList;// 数据
    private Context mContext;// 上下文

    public CourseListAdapter(Context mContext, List<CourseListEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list yields 0 cells.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so click handlers must use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Lookups run only for newly inflated cells. Recycled cells return their Holder from the
        // tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_courselist, null);
            holder.img_photo = (ImageView) convertView.findViewById(R.id.img_item_courselist);
            holder.txt_title = (TextView) convertView.findViewById(R.id.tv_item_courselist_title);
            holder.txt_price = (TextView) convertView.findViewById(R.id.tv_item_courselist_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.txt_title.setText(mList.get(position).getCourseTitle());
        // Example: group total price 300 and 10 class hours gives "300元/10课时".
        holder.txt_price.setText(mList.get(position).getGroupTotalPrice() + "元/"
                + mList.get(position).getClassHourCount() + "课时");
        // The relative cover path is joined to URLConstants.URL before loading.
        xUtilsImageUtils.display(holder.img_photo, URLConstants.URL + mList.get(position).getCoverImage());
        return convertView;
    }

    public class Holder {
        private ImageView img_photo;
        private TextView txt_title;
        private TextView txt_price;
    }
}
