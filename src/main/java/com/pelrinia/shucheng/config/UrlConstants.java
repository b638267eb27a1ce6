package com.pelrinia.shucheng.config;

/**
 * 数据来源
 */
public class UrlConstants {

    // 服务器地址
    public static final String DOMAIN_SERVER = System.getProperty("shucheng.server", "http://api.novelapi.example");

    //首页广告
    public static final String URL_NOVEL_ADV = DOMAIN_SERVER + "/home/GetAdv";

    //小说列表

    public static final String URL_NOVEL_LIST = DOMAIN_SERVER+"/Novel/GetNovel";

    //小说分类列表

    public static final String URL_NOVEL_CATEGORY_LIST = DOMAIN_SERVER+"/Category/GetCategories";

    //小说详情

    public static final String URL_NOVEL_INFO = DOMAIN_SERVER+"/Novel/GetNovelInfo";

    //小说目录

    public static final String URL_NOVEL_CHAPTER_INFO = DOMAIN_SERVER+"/Novel/GetChapter";

    //阅读第一章

    public static final String URL_NOVEL_FIRST_CHAPTER_INFO = DOMAIN_SERVER+"/Novel/GetFirstChapter";

    //小说内容

    public static final String URL_NOVEL_NOVEL_CONTENT = DOMAIN_SERVER+"/Novel/GetNovelContent";

    //分类数据

    public static final String URL_NOVEL_GET_TYPE_INFO = DOMAIN_SERVER+"/Category/GetNovel";

    //分类子书数据

    public static final String URL_NOVEL_GET_TYPE_NOVEL = DOMAIN_SERVER+"/Category/GetTypeNovel";

    // 是否收费
    public static final String URL_IS_ORDER = System.getProperty("shucheng.order", "http://m.bookorder.example") + "/Order/isorder.aspx?";

}
