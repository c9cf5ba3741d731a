/*
 * Screen measurements kept in the local database, with the auto-increment id inherited from
 * EntityBase.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 屏幕尺寸信息(保存在数据库中)
 */
public class ScreenInfo extends EntityBase {

    private Integer width;
    private Integer height;
    /**
     * Kept apart from height, so the two can differ; use this one when the whole screen height is
     * needed.
     */
    private Integer full_height;//屏幕的整体高度

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getFull_height() {
        return full_height;
    }

    public void setFull_height(Integer full_height) {
        this.full_height = full_height;
    }
}
