/*
 * Holds two string constants naming the app's cache and image-cache storage.
 */
package com.pelrinia.shucheng.config;

/**
 * 缓存相关配置
 */


public class AppConfig {

    public final static String ROOT_CACHE = "shucheng";
    /**
     * 用于存放显示的本地图片
     */
    public final static String APP_IMAGE_CACHE = "imageCache";
}
