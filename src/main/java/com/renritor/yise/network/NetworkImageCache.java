/*
 * Volley disk cache that also serves as the ImageLoader bitmap cache: each bitmap is stored as PNG
 * bytes under its URL and decoded back on lookup. getInstance lazily creates one shared instance
 * and picks its directory and size limit on first use.
 */
package com.renritor.yise.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class NetworkImageCache extends DiskBasedCache implements ImageLoader.ImageCache{

	private static NetworkImageCache mInstance;
	
	public static NetworkImageCache getInstance(Context ctx) {
		if( mInstance == null ) {
			// The limit is 10 MB (10,485,760 bytes) in the app cache directory. It rises tenfold
			// to 100 MB when external storage is mounted and the renritor/image folder there is
			// used. Later calls ignore ctx and return the first instance.
			int maxSize = 1024 * 1024 * 10;
			File rootFile = null;
			String sdStatus = Environment.getExternalStorageState();
			if( Environment.MEDIA_MOUNTED.equals(sdStatus) ) {
				File sd = Environment.getExternalStorageDirectory();
				rootFile = new File(sd.getAbsolutePath() + File.separatorChar + "renritor" + File.separatorChar + "image");
				maxSize *= 10;
			}else {
				rootFile = new File(ctx.getCacheDir(), "image");
			}
			
			if( !rootFile.exists() ) {
				rootFile.mkdirs();
			}
			mInstance = new NetworkImageCache(rootFile, maxSize);
		}
		return mInstance;
	}
	
	public NetworkImageCache(File rootDirectory, int maxCacheSizeInBytes) {
		super(rootDirectory, maxCacheSizeInBytes);
	}

	public NetworkImageCache(File cacheDir) {
		super(cacheDir);
	}

	@Override
	public Bitmap getBitmap(String url) {
		Entry requestedItem = get(url);
		if (requestedItem == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(requestedItem.data, 0,
		requestedItem.data.length);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		Entry entry = new Cache.Entry();
		// 存储编码后的图片数据，便于 getBitmap 中解码
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		entry.data = out.toByteArray();
		// Both TTLs are set to Long.MAX_VALUE, so a stored bitmap is never treated as expired or
		// in need of a refresh.
		entry.softTtl = Long.MAX_VALUE;
		entry.ttl = Long.MAX_VALUE;
		put(url, entry);
	}
}
