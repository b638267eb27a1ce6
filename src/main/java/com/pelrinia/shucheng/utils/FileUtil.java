package com.pelrinia.shucheng.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.pelrinia.shucheng.BaseApp;
import com.pelrinia.shucheng.config.AppConfig;

import java.io.File;

public class FileUtil {
    // 根缓存目录
    public static String getRootCache() {
        File rootCache = BaseApp.getInstance().getExternalCacheDir();
        if (rootCache == null)
            rootCache = BaseApp.getInstance().getCacheDir();
        if (!rootCache.exists())
            rootCache.mkdirs();
        return rootCache.getAbsolutePath();
    }

    // 根缓存目录
    public static String getRootCache(Context context) {
        File rootCache;
        // Above Jelly Bean MR1 the app's own external cache folder is used. Older versions use a
        // "shucheng" folder on shared storage when it is mounted, otherwise a folder named after
        // the package under the data directory. Without shared storage the app's internal cache
        // folder is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rootCache = context.getExternalCacheDir();
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            rootCache = new File(
                    Environment.getExternalStorageDirectory()
                            + File.separator + AppConfig.ROOT_CACHE);
        } else {
            rootCache = new File(Environment.getDataDirectory()
                    + File.separator + context.getPackageName());
        }
        if (rootCache == null)
            rootCache = context.getCacheDir();

        // mkdirs also creates missing parent folders, so callers can build subpaths on the
        // returned path.
        if (!rootCache.exists())
            rootCache.mkdirs();
        return rootCache.getAbsolutePath();
    }



    // 图片目录
    public static File getImageCache() {
        // mkdir is enough here because getRootCache has already created the parent folder.
        File imageCache = new File(getRootCache(BaseApp.getInstance())
                + File.separator + AppConfig.APP_IMAGE_CACHE);
        if (!imageCache.exists())
            imageCache.mkdir();
        return imageCache;
    }

}
