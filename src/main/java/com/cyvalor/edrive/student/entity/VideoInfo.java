/*
 * Video data received from an H5 page, stored by its own string id so a later play can resume
 * where it stopped.
 */
package com.cyvalor.edrive.student.entity;

/**
 * 视频信息: H5页面传来的视频数据, 也用于在数据库中保存播放位置(主键为视频id, 非自增)
 */
public class VideoInfo {

    /**
     * The primary key, taken from the video itself and not generated, so saving the same id again
     * replaces the earlier row.
     */
    private String id;
    private String title;
    private String url;
    /**
     * A primitive, so when it is not supplied it is 0 and dragging stays off.
     */
    private int drag_drop;//大于0时可拖动进度
    /**
     * Boxed: null means no position has been saved yet, so playback should start from 0.
     */
    private Integer position;//上次播放到的位置(毫秒)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrag_drop() {
        return drag_drop;
    }

    public void setDrag_drop(int drag_drop) {
        this.drag_drop = drag_drop;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
