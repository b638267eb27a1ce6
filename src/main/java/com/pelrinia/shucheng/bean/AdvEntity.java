/*
 * Serializable bean with a getter and setter for each of its two strings, so a whole ad can be put
 * into an Intent or Bundle.
 */
package com.pelrinia.shucheng.bean;

import java.io.Serializable;

/**
 * One banner ad: the image shown and the link a tap opens.
 */
public class AdvEntity implements Serializable{


    private String ImgUrl;
    private String Href;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getHref() {
        return Href;
    }

    public void setHref(String Href) {
        this.Href = Href;
    }
}
