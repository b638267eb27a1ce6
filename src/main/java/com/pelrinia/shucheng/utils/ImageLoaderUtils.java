/*
 * Initializes the shared image loader with a disk cache of unlimited size, kept in the image
 * folder that FileUtil.getImageCache creates under the app's cache root.
 */
package com.pelrinia.shucheng.utils;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderUtils {
    public static void configGlobalImageLoader(Context app) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(app);
        builder.diskCache(new UnlimitedDiskCache(FileUtil.getImageCache()));
        ImageLoader.getInstance().init(builder.build());
    }
}
