package com.cyvalin.cache;

import android.content.Context;

import com.lorsavio.utils.Global;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;

/**
 * 图片缓存: 应用缓存目录下的 Global.CACHE_DIR 文件夹, 作为 ImageLoader 的磁盘缓存。
 * openCache 用它 (重新) 配置 ImageLoader; close 之后这个缓存不再可用, 需要重新 openCache。
 */
public class ImageCache {

	private static final long MAX_SIZE = 50 * 1024 * 1024;

	private DiskCache diskCache;

	private ImageCache(DiskCache diskCache) {
		this.diskCache = diskCache;
	}

	public static ImageCache openCache(Context context) {
		File dir = new File(context.getCacheDir(), Global.CACHE_DIR);
		dir.mkdirs();
		DiskCache disk;
		try {
			disk = new LruDiskCache(dir, new HashCodeFileNameGenerator(), MAX_SIZE);
		} catch (IOException e) {
			disk = new UnlimitedDiskCache(dir);
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		}
		loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
				.diskCache(disk).build());
		return new ImageCache(disk);
	}

	public void close() {
		// ImageLoader 用的正是这个缓存: destroy 关闭它, 下次 openCache 才能重新配置
		ImageLoader loader = ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.destroy();
		} else {
			diskCache.close();
		}
	}
}
