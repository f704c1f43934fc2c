package com.torlanex.stuimaiqu.whell;

/**
 * 滑滚动监听器接口
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 完成滚动
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
