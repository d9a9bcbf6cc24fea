package com.cyvalin.cache;

import android.content.Context;

import com.lorsavio.utils.Global;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片缓存: 应用缓存目录下的 Global.CACHE_DIR 文件夹, 作为 ImageLoader 的磁盘缓存。
 * openCache 用它 (重新) 配置 ImageLoader; close 之后这个缓存不再可用, 需要重新 openCache。
 */
public class ImageCache {

	/**
	 * Any running ImageLoader is destroyed first, because init on an already initialised
	 * ImageLoader keeps its old configuration and would not use this disk cache.
	 */
	public static ImageCache openCache(Context context) {
		File dir = new File(context.getCacheDir(), Global.CACHE_DIR);
		// Creates the folder and its parents when absent; an existing folder is kept.
		dir.mkdirs();
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.diskCache(new UnlimitedDiskCache(dir)).build());
		return new ImageCache();
	}

	public void close() {
		// ImageLoader 用的正是这个缓存: destroy 关闭它, 下次 openCache 才能重新配置
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
	}
}
