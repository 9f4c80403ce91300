/*
 * Reads and writes text and JSON cache files under a YiSeData folder in one of two roots. The
 * plain methods use the app's external cache dir, and the forever methods use the top of external
 * storage. Both fall back to the internal cache dir when storage is not mounted or an exception
 * occurs. Each root and subfolder lookup creates the directory on demand and deletes a plain file
 * sitting at its path. I/O errors are swallowed, so reads return null and writes silently do
 * nothing. Also provides file deletion, copying and Uri-to-path helpers.
 */
package com.renritor.yise.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DataCacheUtils {
	/**
	 * This folder name is created under whichever root is chosen.
	 */
	private static final String APK_CACHE_FILE_NAME = "YiSeData";
	
	/**
	 * These are the subfolder names under the forever root; they are public and non-final, so
	 * reassigning them redirects later calls.
	 */
	public static String foreverDataFileDirName="data";
	public static String foreverCacheFileDirName="cache";
	public static String foreverShowToUserDirName="screenImage";
	
	/**
	 * Returns null when the file is missing, unreadable or empty, or when JsonUtils.parse throws
	 * IOException.
	 */
	public static <T> T getEntity(Class<T> clazz, String fileName,Context context)
	{
		T result = null;
		String entity = getCacheInfo(fileName, context);
		if (entity != null && entity != "")
		{
			try {
				result =  JsonUtils.parse(entity, clazz);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static String getCacheInfo(String fileName,Context context)
	{
		String cacheInfo = null;
		File f = getFile(fileName,context);
		if (f != null)
		{
			try {
				if (f.isFile())
				{
					if (f.exists()) 
					{

						InputStreamReader read = new InputStreamReader( new FileInputStream(
								f));
						BufferedReader bufferedReader = new BufferedReader(read);
						String lineTxt;
						StringBuffer sb=new StringBuffer();
						try {
							// readLine drops line breaks, so a file holding "a", newline, "b"
							// reads back as "ab"; single-line JSON is unaffected.
							while ((lineTxt = bufferedReader.readLine()) != null) {
								sb.append(lineTxt);
							}
						} finally {
							read.close();
							bufferedReader.close();
						}
						cacheInfo = sb.toString();
					}
				}
			} catch (Exception e) {}
		}
		return cacheInfo;
	}
	
	public static void setCacheInfo(String fileName, String cacheInfo, Context context)
	{
		// The whole file is overwritten, with the same default charset the reader uses; a null
		// root means nothing is written.
		File f = getFile(fileName,context);
		if (f != null)
		{
			OutputStreamWriter writer;
			try {
				FileOutputStream out = new FileOutputStream(f);
				writer = new OutputStreamWriter(out);
				try {
					writer.write(cacheInfo);
					writer.close();
				} finally {
					out.close();
				}
			} catch (Exception e1) {}
		}
		
	}
	
	public static String getForeverCacheInfo(String fileName,Context context)
	{
		// This reads from the cache subfolder of the forever root.
		return getForeverCacheInfo(foreverCacheFileDirName, fileName, context);
	}
	
	public static void setForeverCacheInfo(String fileName, String cacheInfo, Context context)
	{
		setForeverCacheInfo(foreverCacheFileDirName, fileName, cacheInfo, context);
	}
	
	public static String getForeverCacheInfo(String fildir,String fileName,Context context)
	{
		String cacheInfo = null;
		File dir = getForeverFileDir(fildir, context);
		// If the root is unavailable, dir is null and this File resolves from fileName alone.
		File f=new File(dir,fileName);
		if (f != null)
		{
			try {
				if (f.isFile())
				{
					if (f.exists()) 
					{

						InputStreamReader read = new InputStreamReader( new FileInputStream(
								f));
						BufferedReader bufferedReader = new BufferedReader(read);
						String lineTxt;
						StringBuffer sb=new StringBuffer();
						try {
							while ((lineTxt = bufferedReader.readLine()) != null) {
								sb.append(lineTxt);
							}
						} finally {
							read.close();
							bufferedReader.close();
						}
						cacheInfo = sb.toString();
					}
				}
			} catch (Exception e) {}
		}
		return cacheInfo;
	}
	
	public static void setForeverCacheInfo(String fildir,String fileName, String cacheInfo, Context context)
	{
		File dir = getForeverFileDir(fildir, context);
		File f=new File(dir,fileName);
		if (f != null)
		{
			OutputStreamWriter writer;
			try {
				FileOutputStream out = new FileOutputStream(f);
				writer = new OutputStreamWriter(out);
				try {
					writer.write(cacheInfo);
					writer.close();
				} finally {
					out.close();
				}
			} catch (Exception e1) {}
		}
		
	}
	
	public static File getFile(String fileName,Context context)
	{
		// Returns null when neither the external nor the internal cache root could be created.
		File dataFileDir = getCacheRootDir(context);
		if (dataFileDir == null)
		{
			return null;
		}
		return new File(dataFileDir, fileName);
	}
	
	public static File getFileDir(String fileDirName,Context context)
	{

		File dataFileDir = getCacheRootDir(context);
		if (dataFileDir == null)
		{
			return null;
		}
		File dir = new File(dataFileDir,fileDirName);
		// A plain file at the folder's path is deleted so that the single-level mkdir can create
		// the folder under the existing root.
		if (dir.exists())
		{
			if (dir.isFile())
			{
				dir.delete();
			}
		}
		dir.mkdir();
		return dir;
		
		
	}
	
	
	public static File getForeverDataFileDir(Context context){
		return getForeverFileDir(foreverDataFileDirName,context);
	}
	
	public static File getForeverCacheFileDir(Context context){
		return getForeverFileDir(foreverCacheFileDirName,context);
	}
	
	public static File getForeverFileDir(String fileDirName,Context context){
		File dataFileDir = getForeverCacheRootDir(context);
		if (dataFileDir == null)
		{
			return null;
		}
		// Same steps as getFileDir, but under the forever root.
		File dir = new File(dataFileDir,fileDirName);
		if (dir.exists())
		{
			if (dir.isFile())
			{
				dir.delete();
			}
		}
		dir.mkdir();
		return dir;
		
	}
	
	
	/**
	 * 返回缓存目录
	 * 
	 * @param context
	 * @return
	 */
	public static File getCacheRootDir(Context context) {
		File dataFileDir = null;
		// The external cache is used only when storage is mounted read-write. An exception, such
		// as a null getExternalCacheDir, falls back to the internal cache.
		if (existSDCard()) {
			try {
				dataFileDir = new File(context.getExternalCacheDir()
						.getAbsolutePath()
						+ File.separator
						+ APK_CACHE_FILE_NAME);
				if (dataFileDir != null)
				{
					if (dataFileDir.exists())
					{
						if (dataFileDir.isFile())
						{
							dataFileDir.delete();
							// If mkdir or mkdirs fails, the root becomes null without trying the
							// internal cache, and callers then skip the operation.
							if (!dataFileDir.mkdir())
							{
								dataFileDir = null;
							}
						}
					}
					else
					{
						if (!dataFileDir.mkdirs())
						{
							dataFileDir = null;
						}
					}
				}
			} catch (Exception e) {
				dataFileDir = getDataCacheDir(context);
			}
			
		} else {
			dataFileDir = getDataCacheDir(context);
		}
		return dataFileDir;
	}
	
	/**
	 * 返回缓存目录
	 * 
	 * @param context
	 * @return
	 */
	private static File getForeverCacheRootDir(Context context) {
		File dataFileDir = null;
		if (existSDCard()) {
			try {
				// This root sits at the top of external storage, not inside the app's cache
				// folder.
				dataFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
						+ File.separator
						+ APK_CACHE_FILE_NAME);
				if (dataFileDir != null)
				{
					if (dataFileDir.exists())
					{
						if (dataFileDir.isFile())
						{
							dataFileDir.delete();
							if (!dataFileDir.mkdir())
							{
								dataFileDir = null;
							}
						}
					}
					else
					{
						if (!dataFileDir.mkdirs())
						{
							dataFileDir = null;
						}
					}
				}
			} catch (Exception e) {
				dataFileDir = getDataCacheDir(context);
			}
			
		} else {
			dataFileDir = getDataCacheDir(context);
		}
		return dataFileDir;
	}

	/**
	 * 返回缓存目录
	 * 
	 * @param context
	 * @return
	 */
	private static File getDataCacheDir(Context context) {
		File dataFileDir = null;
		try {
			// This is the internal-cache root used last; it is null on any failure.
			dataFileDir = new File(context.getCacheDir().getAbsolutePath()
					+ File.separator
					+ APK_CACHE_FILE_NAME);
			if (dataFileDir != null)
			{
				if (dataFileDir.exists())
				{
					if (dataFileDir.isFile())
					{
						dataFileDir.delete();
						if (!dataFileDir.mkdir())
						{
							dataFileDir = null;
						}
					}
				}
				else
				{
					if (!dataFileDir.mkdirs())
					{
						dataFileDir = null;
					}
				}
			}
		} catch (Exception e) {
			dataFileDir = null;
		}
		return dataFileDir;
	}

	/**
	 * 判断sdcard
	 * 
	 * @return
	 */
	private static boolean existSDCard() {
		// A read-only mount does not equal MEDIA_MOUNTED, so it counts as no card.
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {

			return true;
		} else
			return false;
	}

	/**
	 * 递归删除文件夹
	 * @param dirFile 要删除的文件夹的文件对象
	 */
	public static void deleteDirectory(File dirFile) {

		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (dirFile == null || !dirFile.exists() || !dirFile.isDirectory()) {
			return;
		}

		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// Children are removed first, because File.delete removes only empty directories.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				// 删除子文件
				deleteFile(files[i]);
			} else {
				// 删除子目录
				deleteDirectory(files[i]);
			}
		}
		// 删除当前目录
		dirFile.delete();
	}
	
	
	/**
	 * 删除文件
	 * @param file 要删除的文件的文件对象
	 */
	public static void deleteFile(File file) {
		if (file != null) {
			if (file.isFile() && file.exists()) {
				file.delete();
			}
		}

	}
	
	
	public static String getRealFilePath( final Context context, final Uri uri ) {
	    // Schemes other than file and content also give null.
	    if ( null == uri ) return null;
	    final String scheme = uri.getScheme();
	    String data = null;
	    if ( scheme == null )
	        data = uri.getPath();
	    else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
	        data = uri.getPath();
	    } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
	        // Content Uris resolve through the DATA column of the first row; a missing row or
	        // column leaves the result null.
	        Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
	        if ( null != cursor ) {
	            if ( cursor.moveToFirst() ) {
	                int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
	                if ( index > -1 ) {
	                    data = cursor.getString( index );
	                }
	            }
	            cursor.close();
	        }
	    }
	    return data;
	}
	
	
	
	public static void Copy(String oldPath, String newPath) { 
		try { 
			int byteread = 0; 
			File oldfile = new File(oldPath); 
			// Does nothing if the source is missing. Otherwise it overwrites newPath, copying 1 KB
			// per read, and exceptions are only printed.
			if (oldfile.exists()) { //文件存在时 
				InputStream inStream = new FileInputStream(oldPath); //读入原文件 
				FileOutputStream fs = new FileOutputStream(newPath); 
				byte[] buffer = new byte[1024]; 
				
				while ( (byteread = inStream.read(buffer)) != -1) { 
					fs.write(buffer, 0, byteread); 
				} 
				inStream.close(); 
				fs.close(); 
			} 
		} 
		catch (Exception e) { 
		e.printStackTrace(); 
		} 
	} 
}
