/*
 * Application subclass that sets up app-wide services at process start and keeps a static
 * reference so helpers can reach it without a Context. It tracks open activities, caches the
 * version code, and picks a home directory whose log and tmp paths other code asks for. When
 * installed, its nested handler finishes the tracked activities on an uncaught exception and exits
 * the process.
 */
package com.renritor.yise.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renritor.yise.network.Networking;
import com.renritor.yise.utils.QLog;
import com.renritor.yise.utils.UniversalImageLoader;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YApplication extends Application {

	private static YApplication mApp;

	private RequestQueue mNewRequestQueue;
	
	public static YApplication getApp() {
		return mApp;
	}

	public boolean startDebugMode = false;
    @Override
    public void onCreate() {
        super.onCreate();
        AutoLayoutConifg.getInstance().useDeviceSize();
        // mApp must be set before Networking.createInstance receives it and before anything calls
        // getApp(). Setting it later would hand them null.
        mApp = this;

        Networking networking = Networking.createInstance(mApp);
        networking.start();

        mNewRequestQueue = Volley.newRequestQueue(this);
        UniversalImageLoader.init(this);
        checkDir();
        }

    /**
     * addActivity fills this list and only removeActivity empties it; removeAllActivity finishes
     * entries without removing them.
     */
    private List<Activity> mActivityList = new ArrayList<Activity>();
	public int VERSION_CODE = 0;
    // MyUncaughtExceptionHandler:是一个自定义的类，实现了UncaughtExceptionHandler接口， 并在本应用中做为异常处理类
	private class MyUncaughtExceptionHandler extends Exception implements
			Thread.UncaughtExceptionHandler {
		private static final long serialVersionUID = 1L;
		private Thread.UncaughtExceptionHandler mDefaultHandler;

		public MyUncaughtExceptionHandler() {
			super();
			// Captured at construction, so this is whichever handler was the default before this
			// one.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		} 

		// uncaughtException 是在发生UncaughtException时回调的函数，在该函数中可以对异常进行处理
		
		@Override
		// thread:出现异常的线程 ，ex:未捕获异常，有了该对象，就可以获得错误信息了
		public void uncaughtException(Thread thread, Throwable ex) {
			System.out.println("--------------错误日志--------------");
			
			//记录日志
			Log.e("错误日志", "↓↓↓↓↓↓看这里，错误日志在这里↓↓↓↓↓↓↓↓", ex);
			System.out.println("--------------错误日志--------------");

            // handleException calls System.exit(0), which does not return, so the earlier default
            // handler runs only when ex is null.
            if (!handleException(ex) && mDefaultHandler != null) {
                // 未处理的异常交给系统默认的异常处理类来处理 
                mDefaultHandler.uncaughtException(thread, ex);

            }
			
		}

		/**
         * 处理异常：关闭所有Activity并退出应用
         * @param ex 异常对象
         * @return 已处理返回true，ex为空返回false
         */
        private boolean handleException(Throwable ex){
            if(ex == null){
                return false;
            }
            
            removeAllActivity();
            // When startDebugMode is true the restart step is skipped and the process simply
            // exits.
            if(!startDebugMode){
            	restartActivity();
            }
            System.exit(0);

            return true;
        }
	}
	private void restartActivity() {
		
	}
	
	public void addActivity(Activity activity) {
		mActivityList.add(activity);
		QLog.LOGD("mActivityList的长度===" + mActivityList.size());
	}
	public void removeActivity(Activity activity) {
		mActivityList.remove(activity);
	}
	
	public void removeAllActivity() {
		if (mActivityList != null && mActivityList.size() > 0) {
			for (Activity activity : mActivityList) {
				QLog.LOGD("mActivityList的长度==1=" + mActivityList.size());
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}
	public int getVersionCode() {
		// 0 marks the value as not read yet. After a lookup failure it stays 0, and the next call
		// tries again.
		if (VERSION_CODE == 0) {
			try {
				PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				VERSION_CODE = packageInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return VERSION_CODE;
	}
	
	private static File mHomeDir;

	
	public RequestQueue getmNewRequestQueue() {
		return mNewRequestQueue;
	}

	private void checkDir() {
        String st = Environment.getExternalStorageState();
        // Mounted external storage gives <root>/renritor; otherwise the app's internal cache
        // directory is used.
        if (Environment.MEDIA_MOUNTED.equals(st)) {
            mHomeDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "renritor");
        } else {
            mHomeDir = getCacheDir();
        }

        if (!mHomeDir.exists()) {
            // If the directory cannot be created, mHomeDir becomes null and getLogDir and
            // getTempDir then return null.
            if (!mHomeDir.mkdirs()) {
                mHomeDir = null;
            }
        }
    }

    public static String getLogDir() {
        // The log path ends with a separator and the tmp path does not, for example
        // .../renritor/log/ against .../renritor/tmp.
        return mHomeDir == null ? null : mHomeDir.getAbsolutePath() + File.separatorChar + "log" + File.separatorChar;
    }

    public String getTempDir() {
        return mHomeDir == null ? null : mHomeDir.getAbsolutePath() + File.separatorChar + "tmp";
    }
   }
