/*
 * Turns an image Uri into a file path. File Uris give their path directly, and media-document Uris
 * are looked up by id in the external images table. Any other Uri is queried itself for the DATA
 * column.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 图片工具
 */
public class ImageUtils {

	/** 图库返回的 Uri 转成图片文件的绝对路径, 找不到时为 null */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		Uri contentUri = uri;
		String selection = null;
		String[] args = null;
		if (DocumentsContract.isDocumentUri(context, uri)
				&& "com.android.providers.media.documents".equals(uri.getAuthority())) {
			// 如 "image:12"
			contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			selection = MediaStore.Images.Media._ID + "=?";
			// For "image:12" the part after the colon, "12", becomes the _ID argument.
			args = new String[] { DocumentsContract.getDocumentId(uri).split(":")[1] };
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(contentUri, projection, selection, args, null);
			// Only the first row is read; the finally block closes the cursor on this return too.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
