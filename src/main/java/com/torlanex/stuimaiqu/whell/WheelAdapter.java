package com.torlanex.stuimaiqu.whell;

/**
 * 适配方法来获取滚轮项的适配器。这些项目可以用来显示任意的内容，使字符串是最简单的，但它也可以用除文本以外的别的，如果adpater在收方法。
 */
public interface WheelAdapter {

	/**
	 * 获取字符串值
	 * 
	 * @param index 获得值
	 * @return String 文本值脂基于指定的索引
	 */
	public String getItem(int index);

	/**
	 * 项目数
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * 末端项目
	 * 
	 * @return 项目的最大长度
	 */
	public int getMaximumLength();
}
