/*
 * Stand-in for the video player (com.tencent.rtmp), a native renderer that can't be had here: it decodes
 * and shows nothing. It keeps the URL and the playing state, and says on the main thread when playback began.
 */
package com.tencent.rtmp;

import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private Runnable onPlayBegin;
    private String url;
    private boolean playing;

    public void setPlayerView(TXCloudVideoView playerView) {
        this.playerView = playerView;
    }

    public void setOnPlayBeginListener(Runnable onPlayBegin) {
        this.onPlayBegin = onPlayBegin;
    }

    public void startPlay(String url) {
        this.url = url;
        playing = true;
        if (onPlayBegin != null) {
            handler.post(onPlayBegin);
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
    }

    public void pause() {
        playing = false;
    }

    /** A stopped player stays stopped. */
    public void resume() {
        playing = url != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }
}
