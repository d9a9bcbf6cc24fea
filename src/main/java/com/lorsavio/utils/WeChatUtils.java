/*
 * Shares a web page link to WeChat, either to a chat or to Moments, with an optional thumbnail
 * taken from a local image file. sendReq builds the web page message and passes the file to
 * getBitmap, which downsamples it to roughly 200 px. getBitmapBytes then scales that bitmap to
 * 80x80 PNG bytes for the thumbnail. If the file cannot be read, the thumbnail is null and the
 * message is still sent.
 */
package com.lorsavio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 *@类型名称 : WeChatUtils 
 *@功能: 分享微信
 */
public class WeChatUtils {
	private IWXAPI api;

	public void sendReq(Context context, String title, String text,
			String filePath, String targetUrl, boolean timeline) {
		// Created anew on each call and kept in the field.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = targetUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;

		msg.description = text;

		Bitmap bitmap = getBitmap(context, filePath);
		// Null when the file is not a readable image, leaving the message without a thumbnail.
		msg.thumbData = getBitmapBytes(context, bitmap);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id.
		req.transaction = System.currentTimeMillis() + "";
		req.message = msg;
		req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private Bitmap getBitmap(Context context, String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A bounds-only decode returns no bitmap; only the reported size tells whether the file is readable
		BitmapFactory.decodeFile(filePath, opts);
		// A missing or non-image file reports a non-positive size, so there is nothing to decode.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		} else {
			opts.inSampleSize = 1;
			int height = opts.outHeight;
			int width = opts.outWidth;
			float heightSize = 200;
			float widthSize = 200;
			// Samples by the larger of width/200 and height/200, rounded up; e.g. 1000x600
			// compares 3 with 5, so inSampleSize becomes 5, giving about 200x120.
			if (((float) height) / heightSize < ((float) width) / widthSize) {
				opts.inSampleSize = (int) Math.ceil(((float) width)
						/ widthSize);
			} else {
				opts.inSampleSize = (int) Math.ceil(((float) height)
						/ heightSize);
			}
			// Without this, the second decode would again return only bounds and no pixels.
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(filePath, opts);
		}
	}

	private byte[] getBitmapBytes(Context context, Bitmap bitmap) {
		byte[] bytes = null;
		if (null == bitmap) {
			return null;
		} else {
			// Fixed 80x80 ignores the aspect ratio, so a 200x120 image is stretched.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			bytes = output.toByteArray();
		}
		return bytes;
	}

}
