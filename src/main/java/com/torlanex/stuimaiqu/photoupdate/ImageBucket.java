/*
 * Plain holder for a named folder's ImageItem list; count is set separately, not derived from the
 * list.
 */
package com.torlanex.stuimaiqu.photoupdate;

import java.util.List;

/** 一个目录（文件夹）下的多个图片信息并且要记录图片的数量 */
public class ImageBucket
{
	public int count = 0;// 文件夹下有几张图片
	public String bucketName;
	public List<ImageItem> imageList;// 一个文件夹下的多个图片信息（不是图片的bitmap）
}
