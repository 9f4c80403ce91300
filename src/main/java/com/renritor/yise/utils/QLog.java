/*
 * Static logging helpers that send messages to Android logcat under one tag, and also append
 * error-level messages, with a timestamp, to a file in the app's log directory. LOGD, LOGI and
 * LOGW go only to logcat. Both LOGE overloads also pass their text, or a rendered stack trace, to
 * log2File. debugLevel() returns 100, which is above every DBG_ constant, so every level currently
 * prints.
 */
package com.renritor.yise.utils;

import android.util.Log;

import com.renritor.yise.app.YApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class QLog {


    /**
     * Levels rise from 1 (debug) to 4 (error); a message prints when debugLevel() is at least its
     * level.
     */
    public static final int DBG_LOGD = 1;
    public static final int DBG_LOGI = DBG_LOGD+1;
    public static final int DBG_LOGW =DBG_LOGI+1;
    public static final int DBG_LOGE = DBG_LOGW+1;
    public static final boolean slog2File=false;

    public static final String LOG_EXCEPTION_NAME = "exception.txt";
    private static final String TAG = "RENRITOR";
    /**
     * 3145728 bytes is 3 × 1024 × 1024, which is 3 MiB.
     */
    private static final long MAX_LOG_LEN = 3145728;


    /**
     * Synchronized on the class, so concurrent appends don't interleave. Does nothing when
     * getLogDir() returns null. The size check runs before the write, so a file just under the cap
     * still takes one more line. After that, every call returns without writing. Each line is the
     * date, a space, the data and a newline, appended through a writer opened per call.
     */
    public synchronized static void log2File(String data,String fileName) throws IOException{
        String strPath=YApplication.getLogDir();
        if(strPath!=null){
            Date curDate=new Date();
            final File file = new File(strPath+File.separator+fileName);
            if (!file.exists()) {
                file.createNewFile();
            }else{
                long ln=file.length();
                if(ln>MAX_LOG_LEN){
                    return;
                }
            }
            StringBuffer sb=new StringBuffer(curDate.toString());
            sb.append(' ');
            sb.append(data);
            sb.append('\n');
            String strLog=sb.toString();
            FileWriter fwriter=new FileWriter(file,true);
            fwriter.write(strLog);
            fwriter.flush();
            fwriter.close();

        }


    }


    public static int debugLevel() {

        return 100;
    }


    /**
     * A null message does nothing, and file errors are swallowed so that logging never throws to
     * the caller.
     */
    public static void LOGE(String data) {

        if (data != null) {
            if (debugLevel() >=  DBG_LOGE) {
                android.util.Log.e(TAG, data);
            }
            try {
                log2File(data,LOG_EXCEPTION_NAME);
            } catch (IOException e) {

            }
        }
    }

    /**
     * The trace is printed to stderr and also rendered into memory. The flush is needed before
     * reading the bytes, or text still buffered in the PrintWriter would be missing from the file.
     */
    public static void LOGE(Throwable e) {

        if (e != null) {
            if (debugLevel() >=  DBG_LOGE) {
                e.printStackTrace();
            }
            try {
                ByteArrayOutputStream bout=new ByteArrayOutputStream();
                PrintWriter pw=new PrintWriter(bout);
                e.printStackTrace(pw);
                pw.flush();
                String strTrace=new String(bout.toByteArray());
                bout.close();
                log2File(strTrace,LOG_EXCEPTION_NAME);
            } catch (IOException ex) {

            }
        }
    }

    public static void LOGD(String data) {
        if (data != null) {
            if (debugLevel() >=  DBG_LOGD)
                android.util.Log.d(TAG, data);
        }
    }

    public static void LOGI(String data) {
        if (data != null) {
            if (debugLevel() >=  DBG_LOGI)
                android.util.Log.i(TAG, data);
        }
    }

    public static void LOGW(String data) {
        if (data != null) {
            if (debugLevel() >=  DBG_LOGW)
                android.util.Log.w(TAG, data);
        }
    }
}
