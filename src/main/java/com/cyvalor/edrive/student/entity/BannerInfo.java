/*
 * Holds one home-page banner, of which only the image address is kept.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 首页banner
 */
public class BannerInfo {

    private String thumb;//图片地址

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
