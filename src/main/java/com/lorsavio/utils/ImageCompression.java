/*
 * Shrinks a local image file. The public compressImage checks that the file exists, clamps its
 * arguments into fields, then, by style code, calls compressTailorImageFromFile. That helper
 * decodes a subsampled bitmap, rotates it through Utils.ImageRotation, and then saves it as JPEG,
 * returns it, or passes it to the private compressImage quality loop. The result is a file path or
 * a Bitmap according to the return mode. mKbSize and mPercentage are static, so each call
 * overwrites the values that every instance and thread reads.
 */
package com.lorsavio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageCompression {
	
	/**
	 * Static so the static helpers can read them; the static block's 2048 and 100 matter only
	 * until the first compressImage call overwrites them.
	 */
	private static int mKbSize;
	private static int mPercentage;
	
	private int mWidth = 480;
	//截取 图片的截取宽 以小边为准
	public static final int CUT_COMPRESSION = 1;
	//质量压缩
	public static final int QUALITY_COMPRESSION = 2;
	//质量 和 截取 压缩
	public static final int QUALITY_AND_CUT_COMPRESSION = 3;
	//保持原比例压缩 
	public static final int RESERVE_COMPRESSION = 4;
	//返回图片路径
	public static final int RETURN_STRING_MODE = 1;
	//返回图片Bitmap
	public static final int RETURN_BITMAP_MODE = 2;

	private int mImageCompressionStyleCode = CUT_COMPRESSION;
	private int mReturnMold = RETURN_STRING_MODE;
	
	static {
		mPercentage = 100;
		mKbSize = 2048;
	}

	/**
	 * Clamping examples: kbSize 500 becomes 2048, percentage 30 becomes 100, width 0 becomes 720,
	 * and returnMold 5 becomes RETURN_STRING_MODE. A returnMold of 0 passes the range check but
	 * matches neither mode in the helper, so the result is null; RESERVE_COMPRESSION returns the
	 * initial empty string.
	 */
	public Object compressImage(String image, int style, int width, int percentage, int kbSize, int returnMold) {

		mWidth = width;
		mImageCompressionStyleCode = style;
		mPercentage = percentage;
		mKbSize = kbSize;
		mReturnMold = returnMold;
		Object returnObject = "";
		File mFile = new File(image);
		// Checked before any clamping, so a missing file yields this message String even in bitmap
		// mode.
		if (!mFile.exists()) {
			return "Local file does not exist !!";
		}
		
		if (mKbSize < 1024) {
			mKbSize = 2048;
		}
		if (mPercentage < 50) {
			mPercentage = 100;
		}
		
		if (mWidth <= 0) {
			mWidth = 720;
		}
		
		if (mReturnMold < 0 || mReturnMold > RETURN_BITMAP_MODE) {
			mReturnMold = RETURN_STRING_MODE;
		} 
		
		switch (mImageCompressionStyleCode) {
		case CUT_COMPRESSION:
			returnObject = compressTailorImageFromFile(image,
					mWidth, mReturnMold, false);
			break;
		case QUALITY_COMPRESSION:
			// QUALITY_COMPRESSION subsamples against a fixed 760 instead of the requested width.
			returnObject = compressTailorImageFromFile(image,
					760, mReturnMold, true);
			break;
		case QUALITY_AND_CUT_COMPRESSION:
			returnObject = compressTailorImageFromFile(image,
					mWidth, mReturnMold, true);
			break;
		case RESERVE_COMPRESSION:
			break;
		default:
			returnObject = compressTailorImageFromFile(image,
					mWidth, mReturnMold, false);
			break;
		}
		return returnObject;
	}

	/**
	 * Decodes twice: a bounds-only pass reads the width, then a full decode uses inSampleSize =
	 * outWidth / width, truncated. Example: 3000 px wide with width 720 gives 4.16, so 4; a 600 px
	 * image gives 0, which is raised to 1. Returns null when the bounds pass reports width -1.
	 */
	private static Object compressTailorImageFromFile(String srcPath, int width, int backMold, boolean compressQuality) {
		 Object imgObject = null;
		 BitmapFactory.Options newOpts = new BitmapFactory.Options();
		 // 开始读入图片，此时把options.inJustDecodeBounds 设为true，只读取尺寸
		 newOpts.inJustDecodeBounds = true;
		 Bitmap bitmap = null;
		 BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		 // // Get original width
		 int outWidth = newOpts.outWidth;
		 // 无法解析的图片直接返回null
		 if (outWidth != -1) {
			 newOpts.inJustDecodeBounds = false;
			 int scale = (int) ((float) outWidth / (float) width);
			 if (scale <= 0) {
				 scale = 1;
			 }
			
			 newOpts.inSampleSize = scale;
			 newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			 // 设置可以被回收
			 newOpts.inPurgeable = true;
			 newOpts.inInputShareable = true;
			 // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
			 bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
			 // // 旋转图片
			 bitmap = Utils.ImageRotation(srcPath, bitmap);
			 // 压缩好比例大小后再进行质量压缩
			if (RETURN_STRING_MODE == backMold) {
				// 返回文件
				if (compressQuality) {
					imgObject = compressImage(bitmap, mKbSize, mPercentage, backMold);
				} else {
					imgObject = saveBitmap(bitmap);
				}
			} else if (RETURN_BITMAP_MODE == backMold) {
				// 返回图像
				if (compressQuality) {
					imgObject = compressImage(bitmap, mKbSize, mPercentage, backMold);
				} else{
					imgObject = bitmap;
				}
			}
		 }
		return imgObject;
	}
	
	/**
	 * 保存图片
	 */
	private static String saveBitmap(Bitmap bm) {
		// Names the file by its millisecond timestamp and returns null if anything throws. The
		// bitmap is recycled whenever a stream was opened, so callers must not draw it after this
		// returns.
		String image_path = null;
		FileOutputStream fileOutputStream = null;
		try {
			image_path = Global.STORAGE_IMAGE_PATH_STR + System.currentTimeMillis() + ".jpg";
			fileOutputStream = new FileOutputStream(new File(image_path));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// nothing was written
			image_path = null;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
					if (bm != null) {
						bm.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return image_path;
	}

	/**
	 * 图片质量比例压缩
	 */
	private static Object compressImage(Bitmap image, int kbSize, int percentage, int backMold) {
		Object obCompressImageObject = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Re-encodes the same source bitmap 10 points lower on each pass until the JPEG's whole
		// kilobytes no longer exceed kbSize. Integer division means 2048.9 KB counts as 2048 and
		// stops the loop. Example: with kbSize 2048 and a start of 100, a 3000 KB encode is
		// retried at 90, then 80, and so on.
		while (baos.toByteArray().length / 1024 > kbSize) { // 循环判断压缩后图片是否大于kbSize kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			percentage -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, percentage, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		if (RETURN_STRING_MODE == backMold) {
			String image_path = null;
			FileOutputStream fileOutputStream = null;
			try {
				image_path = Global.STORAGE_IMAGE_PATH_STR + System.currentTimeMillis() + ".jpg";
				fileOutputStream = new FileOutputStream(new File(image_path));
				image.compress(Bitmap.CompressFormat.JPEG, percentage, fileOutputStream);
				fileOutputStream.flush();
				obCompressImageObject = image_path;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
						if (image != null) {
							image.recycle();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (RETURN_BITMAP_MODE == backMold) {
			obCompressImageObject = image;
		}
		return obCompressImageObject;
	}
}
