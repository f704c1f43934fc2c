package com.torlanex.stuimaiqu.whell;

/**
 * 滚轮点击监听器接口
 */
public interface OnWheelClickedListener {
    /**
     * 项目的点击滚轮
     *
     * @param wheel the wheel view
     * @param itemIndex the item index
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
