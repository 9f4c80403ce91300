/*
 * Wraps the Universal Image Loader singleton. init configures the shared ImageLoader with a 4 MiB
 * memory cache and a disc cache in the app's cache directory. The other methods build per-call
 * DisplayImageOptions and hand requests to that same instance. The view overloads differ only in
 * placeholder, rounding, fade-in and listener. All of them decode RGB_565 at exact scale and cache
 * both in memory and on disc. The view-less loadImage differs in that it skips the memory cache.
 * init must run before any other call, since every method relies on the configured singleton.
 */
package com.renritor.yise.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class UniversalImageLoader {
    /**
     * Preference key built from the class name; init reads it from the default SharedPreferences,
     * and it counts as false when unset.
     */
    public static final String LOAD_2G_KEY = UniversalImageLoader.class.getName() + ".LOAD_2G_KEY";
    public static void init(Context context) {
        File cacheDir = StorageUtils.getCacheDirectory(context);
        // 4 * 1024 * 1024 = 4194304 bytes for the LRU memory cache. Images decoded for memory are
        // capped at 480 × 800, and only one size per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).memoryCacheExtraOptions(480, 800).memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .memoryCacheSize(4 * 1024 * 1024).discCache(new UnlimitedDiscCache(cacheDir)).discCacheFileCount(2000)
                .denyCacheImageMultipleSizesInMemory().build();
        // Configures the process-wide instance that every other method here uses.
        ImageLoader.getInstance().init(config);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean load2G = preferences.getBoolean(LOAD_2G_KEY, false);
        setLoadOn2GNetworking(!load2G);
    }

    /**
     * 2G网络是否加载图片
     */
    public static void setLoadOn2GNetworking(boolean flag) {
        // The switch is global and applies to all later requests on the shared loader: false turns
        // on its deny-network-downloads switch, and true turns it off.
        ImageLoader.getInstance().denyNetworkDownloads(!flag);
    }

    /**
     * The same resource serves as the loading, empty-URI and failure image.
     */
    public static void loadImage(ImageView imageView, String url, int errorResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(errorResId).showImageForEmptyUri(errorResId).showImageOnFail(errorResId)
                .resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 加载的图片的bitmap的编码格式，Bitmap.Config.RGB_565在都不支持透明度的情况下比ARGB_8888的bitmap大小减少一半
                .displayer(new FadeInBitmapDisplayer(300))// 设置图片显示，内部处理真正显示图片，默认是直接显示，FadeInBitmapDisplayer是在300毫秒内显示渐现动画效果显示图片
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Sets no placeholder images, unlike the other view overloads.
     */
    public static void loadImage(ImageView imageView, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 加载的图片的bitmap的编码格式，Bitmap.Config.RGB_565在都不支持透明度的情况下比ARGB_8888的bitmap大小减少一半
                .displayer(new FadeInBitmapDisplayer(300))// 设置图片显示，内部处理真正显示图片，默认是直接显示，FadeInBitmapDisplayer是在300毫秒内显示渐现动画效果显示图片
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * RoundedBitmapDisplayer takes the place of the fade-in. This variant rounds corners by the
     * given radius in pixels but doesn't animate.
     */
    public static void loadImageRound(ImageView imageView, String url, int radius,int errorResId) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(errorResId).showImageForEmptyUri(errorResId).displayer(new RoundedBitmapDisplayer(radius))
                .showImageOnFail(errorResId).resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 加载的图片的bitmap的编码格式，Bitmap.Config.RGB_565在都不支持透明度的情况下比ARGB_8888的bitmap大小减少一半
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * Same options as the three-argument overload, plus a listener that receives the loading
     * callbacks.
     */
    public static void loadImage(ImageView imageView, String url, int errorResId, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(errorResId).showImageForEmptyUri(errorResId).showImageOnFail(errorResId)
                .resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 加载的图片的bitmap的编码格式，Bitmap.Config.RGB_565在都不支持透明度的情况下比ARGB_8888的bitmap大小减少一半
                .displayer(new FadeInBitmapDisplayer(300))// 设置图片显示，内部处理真正显示图片，默认是直接显示，FadeInBitmapDisplayer是在300毫秒内显示渐现动画效果显示图片
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /**
     * With no view, the bitmap reaches only the listener. cacheInMemory(false) keeps these results
     * out of the memory cache while still writing them to disc.
     */
    public static void loadImage(String url, int errorResId, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(errorResId).showImageForEmptyUri(errorResId).showImageOnFail(errorResId)
                .resetViewBeforeLoading(false).imageScaleType(ImageScaleType.EXACTLY)// 图片的缩放
                .bitmapConfig(Bitmap.Config.RGB_565)// 加载的图片的bitmap的编码格式，Bitmap.Config.RGB_565在都不支持透明度的情况下比ARGB_8888的bitmap大小减少一半
                .displayer(new FadeInBitmapDisplayer(300))// 设置图片显示，内部处理真正显示图片，默认是直接显示，FadeInBitmapDisplayer是在300毫秒内显示渐现动画效果显示图片
                .cacheInMemory(false).cacheOnDisc(true).build();
        ImageLoader.getInstance().loadImage(url, options, listener);
    }
    /**
     * Returns true only for a non-empty key whose disc-cache file exists. Null or "" returns false
     * without touching the cache.
     */
    public static boolean isLoaded(String image) {
        boolean loaded = false;
        if (image != null && !image.equals("")) {
            // The exists() check on the mapped path is what decides the result.
            File file = new File(ImageLoader.getInstance().getDiscCache().get(image).getPath());
            loaded = file.exists();
        }
        return loaded;
    }

    /**
     * Removes one URI's cached file from disc. Null or empty keys, or files not present, do
     * nothing. The memory cache is not touched.
     */
    public static void delete(String image) {
        if (image != null && !image.equals("")) {
            File file = new File(ImageLoader.getInstance().getDiscCache().get(image).getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

}
