/*
 * Static helpers for the app's screens: images (loading, converting, rotating, saving, cropping),
 * toasts, dialogs and popups, list sizing, click throttling, text formatting and checks, and
 * device details. Several helpers share process-wide static state: the current toast, the last
 * accepted click time, the device id, and one dismiss listener that every popup made by
 * newPopupWindow calls. setImageView calls ImageCache.openCache whenever the shared ImageLoader is
 * not yet initialised.
 */
package com.lorsavio.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cyvalin.cache.ImageCache;
import com.lorsavio.carf.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具: 图片, 界面, 文本, 设备
 */
public class Utils {

	/** CropHeadImage 发给 Handler 的 Map 的键: [0] 裁剪结果的 Uri, [1] 裁剪的 Intent */
	public static final String[] cropArray = { "crop_uri", "crop_intent" };

	/**
	 * Shared by every setImageView call: an empty URL and a failed load both show load_failed, and
	 * loaded images are cached in memory and on disk.
	 */
	private static final DisplayImageOptions IMAGE_OPTIONS = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.load_failed)
			.showImageOnFail(R.drawable.load_failed)
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * The only toast kept; showSingleToast cancels it before showing a new one, so messages
	 * replace each other instead of queueing.
	 */
	private static Toast toast;
	/**
	 * Elapsed-realtime milliseconds of the last click accepted by isFastDoubleClick; 0 means no
	 * click has been accepted yet.
	 */
	private static long lastClickTime;
	private static String deviceID;
	/**
	 * Read at dismiss time, so setting it also changes the callback for popups that are already
	 * showing.
	 */
	private static PopupWindowListener popupWindowListener;

	public interface PopupWindowListener {
		void myDissmiss();
	}

	/* ---------------- 图片 ---------------- */

	/** 显示网络图片; 地址为空或加载失败时显示 load_failed */
	public static void setImageView(Context context, ImageView iv, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			ImageCache.openCache(context);
		}
		loader.displayImage(url, iv, IMAGE_OPTIONS);
	}

	public static void setFailImageView(ImageView iv) {
		iv.setImageResource(R.drawable.load_failed);
	}

	public static Bitmap drawableToBitamp(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1, so each side is clamped to at least 1
		// pixel; createBitmap throws on a size of zero or less.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/** 把图片保存到相册目录 (Global.BIG_IMAGE_PATH_SAVE) */
	public static boolean saveBitmap2file(Context context, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		File dir = new File(Global.BIG_IMAGE_PATH_SAVE);
		dir.mkdirs();
		// A millisecond time-stamped name keeps each save from overwriting earlier images.
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG quality; if compress fails, the method returns false
			// and no scan broadcast is sent.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return false;
			}
			out.flush();
		} catch (IOException e) {
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// 通知图库
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}

	public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream returns null for data it cannot decode, and a missing file throws
			// FileNotFoundException, an IOException, so both cases give null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** 图片转为 Base64 文本 (PNG) */
	public static String bitmaptoString(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// NO_WRAP leaves out line breaks, so the result is one unbroken line.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 按照片的 EXIF 方向把图片转正 */
	public static Bitmap ImageRotation(String path, Bitmap bitmap) {
		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three plain rotation tags set an angle; mirrored orientations and an
			// unreadable file leave 0, and the bitmap is returned as given.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
		}
		if (bitmap == null || degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Example: a 400x300 bitmap tagged ROTATE_90 comes back as a new 300x400 bitmap turned 90
		// degrees clockwise, with filtering smoothing the resampled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 裁剪头像: 准备系统裁剪的 Intent (1:1), 裁剪结果写到一个新文件; 通过 handler 发出 what 消息,
	 * obj 为 Map: cropArray[0] → 结果的 Uri, cropArray[1] → Intent。返回结果文件的路径。
	 */
	public static String CropHeadImage(String path, Handler handler, int what, Activity activity) {
		File dir = new File(Global.STORAGE_IMAGE_PATH_STR);
		dir.mkdirs();
		File cropFile = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
		Uri cropUri = Uri.fromFile(cropFile);
		// The crop activity is not started here; the handler's receiver gets the Intent and is
		// expected to launch it, and the returned path is where the crop output goes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect with a 200x200 output gives a square image; return-data false sends the
		// result to EXTRA_OUTPUT instead of the result Intent.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(cropArray[0], cropUri);
		map.put(cropArray[1], intent);
		handler.sendMessage(handler.obtainMessage(what, map));
		return cropFile.getAbsolutePath();
	}

	/** SD 卡是否可用; 不可用时提示 */
	public static boolean DetectionSDCardExists(Context context) {
		// Only MEDIA_MOUNTED counts, so a read-only mount also shows the toast and returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		showSingleToast(context, "没有检测到SD卡", Toast.LENGTH_SHORT);
		return false;
	}

	/* ---------------- 界面 ---------------- */

	/** 同一时间只显示一个 Toast */
	public static void showSingleToast(Context context, String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		// Using the application context keeps the static toast from holding on to an Activity.
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}

	public static void showSingleToast(Context context, int resId, int duration) {
		showSingleToast(context, context.getString(resId), duration);
	}

	public static void showAlertDialog(Context context, int msg) {
		new AlertDialog.Builder(context).setMessage(msg)
				.setPositiveButton(R.string.confirm, null).show();
	}

	/** 关闭时回调最近一次设置的监听 (可在显示前或显示后设置) */
	public static void setPopupWindowListener(PopupWindowListener listener) {
		popupWindowListener = listener;
	}

	/** 底部弹出框; height 单位为 dp */
	public static PopupWindow ShowBottomPopupWindow(Context context, PopupWindow old, View content,
			int width, int height, View parent) {
		// Example: 300 dp at density 2.0 becomes 600 px, and the cast drops any fraction; width is
		// passed on unconverted.
		int h = (int) (height * context.getResources().getDisplayMetrics().density);
		PopupWindow pw = newPopupWindow(old, content, width, h);
		pw.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		return pw;
	}

	/** 标题栏右侧下拉的菜单; type: "1" 车价页, "2" 首页 */
	public static PopupWindow ShowTopPopupWindow(Context context, PopupWindow old, View content,
			View parent, String type) {
		PopupWindow pw = newPopupWindow(old, content, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// The y offset is the parent's top on screen, so the menu opens at the right edge, level
		// with the anchor's top.
		pw.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 0, location[1]);
		return pw;
	}

	private static PopupWindow newPopupWindow(PopupWindow old, View content, int width, int height) {
		// Closing the previous popup also fires the shared dismiss listener.
		if (old != null && old.isShowing()) {
			old.dismiss();
		}
		// Focusable, with a transparent background and outside touch enabled, so a touch outside
		// the popup or Back closes it.
		PopupWindow pw = new PopupWindow(content, width, height, true);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setOutsideTouchable(true);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (popupWindowListener != null) {
					popupWindowListener.myDissmiss();
				}
			}
		});
		return pw;
	}

	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity, EditText et) {
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
	}

	/** ListView 放在 ScrollView 里时, 按全部子项设置高度 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row gets a new view, measured with unspecified specs, so its natural height is
			// counted.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: three rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304; an empty
		// adapter gives 0.
		params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** 距上一次点击不到 500 毫秒时为 true */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.elapsedRealtime();
		long delta = time - lastClickTime;
		// Example: a click accepted at 1000 ms makes one at 1300 ms fast, and one at 1600 ms is
		// accepted, because fast clicks do not move lastClickTime; a delta of 0 also counts as a
		// new click.
		if (lastClickTime != 0 && delta > 0 && delta < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/* ---------------- 文本 ---------------- */

	/** 价格 (万): 最多两位小数, 去掉末尾的 0 */
	public static String formatNumber(String number) {
		if (TextUtils.isEmpty(number)) {
			return "";
		}
		try {
			// Example: "12.345" gives 12.35 by HALF_UP, "10.50" gives 10.5, and "20.00" gives 20,
			// because toPlainString avoids 2E+1; text that is not a number comes back unchanged.
			return new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP)
					.stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			return number;
		}
	}

	/** 11 位手机号, 以 1 开头 */
	public static boolean isPhoneNumberValid(String phone) {
		// matches must cover the whole string, so spaces, a +86 prefix or a twelfth digit make the
		// check fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	public static boolean isEmail(String email) {
		return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** MD5, 32 位小写十六进制 */
	public static String Md5(String text) {
		try {
			// text must not be null; UTF-8 fixes the bytes hashed, so the same text gives the same
			// digest on every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps each byte to 0..255, so it prints as exactly two hex digits and
				// the result is always 32 characters long.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 隐藏手机号中间四位: 138****1234 */
	public static String maskNumber(String phone) {
		// Strings shorter than 11 characters are returned unchanged.
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three and last four characters, so longer strings also end up with
		// exactly four stars in between.
		return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
	}

	public static String quote(String text) {
		// A null argument gives the quoted text "null", from string concatenation.
		return "\"" + text + "\"";
	}

	/* ---------------- 设备 ---------------- */

	public static void setDeviceID(String id) {
		// Process-wide; getDeviceID returns null until this has been called.
		deviceID = id;
	}

	public static String getDeviceID() {
		return deviceID;
	}

	public static String versionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void callPhone(Context context, String phone) {
		// With no name, the dialog message is just the number.
		callPhone(context, phone, null);
	}

	/** 确认后拨打电话: 有 CALL_PHONE 权限时直接拨出, 否则打开拨号界面 */
	public static void callPhone(final Context context, final String phone, String name) {
		String msg = TextUtils.isEmpty(name) ? phone : name + " " + phone;
		new AlertDialog.Builder(context).setTitle("确定拨打电话?").setMessage(msg)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The permission is checked when the user confirms; without it,
						// ACTION_DIAL opens the dialer with the number filled in, and the user
						// must press call.
						boolean canCall = context.checkCallingOrSelfPermission(
								android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
						Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
								Uri.parse("tel:" + phone));
						context.startActivity(intent);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
