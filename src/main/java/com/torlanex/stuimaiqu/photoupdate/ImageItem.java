/*
 * Plain holder for one image's id, paths and selection flag; Serializable, so it can be put in a
 * Bundle.
 */
package com.torlanex.stuimaiqu.photoupdate;

import java.io.Serializable;

/** 图片的信息 数据结构 */
public class ImageItem implements Serializable
{
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected =false;
}
