/*
 * Builds the image loader's display options: the app icon shows while an image loads and when it
 * fails, and loaded images are cached in memory and on disk.
 */
package com.pelrinia.shucheng.utils;

import com.pelrinia.shucheng.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderHelper {

    public static DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnFail(R.mipmap.icon);
        builder.showImageOnLoading(R.mipmap.icon);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        return builder.build();
    }
}
