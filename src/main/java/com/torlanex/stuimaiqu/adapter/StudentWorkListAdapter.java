/*
 * Binds StudentWorkListEntity items to item_studentwork grid cells with cover, title and view
 * count, plus an author block whose visibility depends on mType. getView inflates a cell only when
 * none is recycled and caches all six views in a Holder on the tag. Title, count, cover and author
 * visibility are set on every call, while nickname and head photo are bound only when the author
 * block is shown.
 */
package com.torlanex.stuimaiqu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.stuimaiqu.R;
import com.torlanex.stuimaiqu.constant.URLConstants;
import com.torlanex.stuimaiqu.entitys.StudentWorkListEntity;
import com.torlanex.stuimaiqu.utils.xUtilsImageUtils;

import java.util.List;

/**
 * 学生作品网格适配器：封面、标题、浏览量；type 1 为我的作品，不显示作者，其余显示作者头像和昵称
 */
public class StudentWorkListAdapter extends BaseAdapter {
    private List<StudentWorkListEntity> mList;// 数据
    private Context mContext;// 上下文
    /**
     * Only the value 1 is tested, so any other value, not just 2, shows the author block.
     */
    private int mType;// 1我的作品 2他人作品

    public StudentWorkListAdapter(Context mContext, List<StudentWorkListEntity> mList, int type) {
        this.mList = mList;
        this.mContext = mContext;
        this.mType = type;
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
        // Every cell reports id 0, so click handlers use the position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are looked up once per inflated cell. A recycled cell returns its Holder from the
        // tag.
        if (null == convertView) {
            holder = new Holder();
            convertView = View.inflate(mContext, R.layout.item_studentwork, null);
            holder.img_cover = (ImageView) convertView.findViewById(R.id.img_item_studentwork_cover);
            holder.txt_title = (TextView) convertView.findViewById(R.id.tv_item_studentwork_title);
            holder.txt_lookcount = (TextView) convertView.findViewById(R.id.tv_item_studentwork_lookcount);
            holder.layout_author = (LinearLayout) convertView.findViewById(R.id.layout_item_studentwork_author);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_item_studentwork_head);
            holder.txt_nickname = (TextView) convertView.findViewById(R.id.tv_item_studentwork_nickname);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        StudentWorkListEntity work = mList.get(position);
        holder.txt_title.setText(work.getTitle());
        // Example: a look count of 25 gives "浏览量:25".
        holder.txt_lookcount.setText("浏览量:" + work.getLookCount());
        xUtilsImageUtils.display(holder.img_cover, URLConstants.URL + work.getCoverImage());
        // Visibility is set in both branches because a recycled cell may carry the other mode's
        // state. When the block is hidden, the head photo is not requested and the nickname is
        // left as the recycled cell had it, though it is not visible.
        if (mType == 1) {
            holder.layout_author.setVisibility(View.GONE);
        } else {
            holder.layout_author.setVisibility(View.VISIBLE);
            holder.txt_nickname.setText(work.getNickName());
            // The head photo path is relative and is joined to URLConstants.URL.
            xUtilsImageUtils.display(holder.img_head, URLConstants.URL + work.getHeadPhoto());
        }
        return convertView;
    }

    public class Holder {
        private ImageView img_cover;
        private TextView txt_title;
        private TextView txt_lookcount;
        private LinearLayout layout_author;
        private ImageView img_head;
        private TextView txt_nickname;
    }
}
