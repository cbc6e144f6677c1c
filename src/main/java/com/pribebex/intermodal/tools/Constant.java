/*
 * Process-wide mutable flags shared between screens. They are plain static fields with no locking
 * or persistence, so they go back to these initial values whenever the process restarts.
 */
package com.pribebex.intermodal.tools;

public class Constant {
    //当前选中了视频页
    public static boolean IS_CHECK_VIDEO = true;
    //视频页选中的标题，0 为推荐
    public static int VIDEO_TITLE_POS = 0;
    //允许播放视频
    public static boolean CAN_PLAY_VIDEO = true;
    //非WiFi提示还没显示过
    public static boolean CAN_SHOW_NET_WORK_TIPS = true;
    //弹幕开关
    public static boolean IS_SHOW_DANMU = true;
    //上次显示时的弹幕开关
    public static boolean IS_SHOW_DANMU_A = true;
}
