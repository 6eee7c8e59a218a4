/*
 * Application subclass that keeps itself in a static field so other code can reach it through
 * getContext. It turns on multidex before creation and starts the storage, debug and statistics
 * libraries in onCreate. It also builds per-app folder paths under the public Downloads and
 * Pictures directories.
 */
package com.zallera.znine;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.zallera.znine.ad.AdConfig;
import com.zallera.znine.util.DebugUtil;
import com.zallera.znine.util.SdkInitializer;
import com.qmuiteam.qmui.arch.e_2;
import com.umeng.commonsdk.UMConfigure;

import androidx.multidex.MultiDex;

import lib.core.debug.DebugConfig;
import lib.ext.app.global.holder.AppHolder;

import org.litepal.LitePal;

public class App extends Application {

    /**
     * Assigned in onCreate, so getContext returns null if called before the application is
     * created.
     */
    private static App sInstance;
    public static App getContext(){return sInstance;}

    /**
     * 获取下载地址
     */
    public String getDownloadPath() {
        // The path is the public Downloads directory plus the app_name string, for example
        // "<Downloads>/<app_name>". The result of DebugUtil.ensureDir on that path is printed
        // before the path is returned.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(DebugUtil.ensureDir(path));
        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can load before any other code uses them.
        MultiDex.install(this);
    }
    /**
     * 获取图片保存地址
     */
    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+getText(R.string.app_name);
        System.out.println(DebugUtil.ensureDir(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        DebugConfig.setEnabled(true);
        LitePal.initialize(this);
        e_2.d(this);
        SdkInitializer.init(this);
        AppHolder.app=this;
        UMConfigure.preInit(this, AdConfig.umengKey, getString(R.string.channel));//友盟统计第三方初始化
    }
}
