/*
 * Downloads an image over HttpURLConnection in one of two ways: copying the raw bytes into a file
 * and reporting success, or decoding them into a Bitmap scaled down to fit an ImageView. Each
 * method opens its own connection and closes its streams in finally, ignoring close errors.
 */
package com.torlanex.stuimaiqu.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载工具
 * 
 */
public class DownloadImgUtils {

	/**
	 * 根据url下载图片并存储到file文件中
	 * 
	 * @param urlStr
	 *            图片的url路径
	 * @param file
	 *            存储路径
	 */
	public static boolean downloadImgByUrl(String urlStr, File file)
	{
		InputStream inputStream = null;
		OutputStream outputStream = null;
		boolean isCompleted = false;

		try
		{
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inputStream = conn.getInputStream();
			outputStream = new FileOutputStream(file);
			byte[] buffer = new byte[512];
			int length = 0;
			// Copies up to 512 bytes at a time until read returns -1 at end of stream; on any
			// failure the method returns false, and bytes already written stay in the file.
			while ((length = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, length);
			}
			outputStream.flush();
			isCompleted = true;
		} catch (Exception e)
		{
			isCompleted = false;
			e.printStackTrace();
		} finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
			} catch (IOException e)
			{
			}
			try
			{
				if (outputStream != null)
				{
					outputStream.close();
				}
			} catch (IOException e)
			{
			}
		}
		return isCompleted;
	}

	/**
	 * 根据url下载图片并返回压缩后的图片
	 * 
	 * @param urlStr
	 *            图片的url
	 * @param imageview
	 *            重要：需要依据imageview的大小进行图片的压缩
	 */
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageview)
	{
		FileOutputStream fos = null;
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try
		{
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			inputStream = new BufferedInputStream(conn.getInputStream());
			// The mark has no limit, so the buffer keeps every byte the bounds pass reads and
			// reset() can go back to the start of the stream.
			inputStream.mark(Integer.MAX_VALUE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this pass fills in only the image's width and height in
			// options and returns no bitmap.
			BitmapFactory.decodeStream(inputStream, null, options);
			ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageview);
			// The sample size comes from the view size; a value of 2 makes the decoder produce
			// half the width and height, so a 1000x800 image becomes 500x400.
			options.inSampleSize = ImageSizeUtil.calculateInSampleSize(options, imageViewSize.width, imageViewSize.height);
			options.inJustDecodeBounds = false;
			// Rewinds to the mark so the second pass decodes the image from its first byte.
			inputStream.reset();
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			conn.disconnect();
		} catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, such as a bad URL or a network error, gives a null result.
			bitmap = null;
		} finally
		{
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
				}
				if (fos != null)
				{
					fos.close();
				}
			} catch (IOException e)
			{
			}
		}
		return bitmap;
	}

}
