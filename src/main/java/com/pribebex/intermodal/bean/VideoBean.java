/*
 * One feed entry. isAdvert marks slots that the adapter shows as ads instead of video.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

public class VideoBean {
    // 插入列表的广告位
    public boolean isAdvert;
    private String id;
    private String title;
    private String video_url;
    // 评论，播放时作为弹幕
    private List<String> comment;

    public String getVideo_url() {
        return video_url;
    }

    public List<String> getComment() {
        return comment;
    }
}
