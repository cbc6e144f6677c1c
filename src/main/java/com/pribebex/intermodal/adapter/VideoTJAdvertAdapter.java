/*
 * Shows recommended videos one full page per item, where an item is either a normal video or an
 * advert slot. Binding only switches visibility. Advert items hide the player, cover, loading
 * image, start button and barrage view, and show an ad container that AdvertManager's drawVideo
 * fills. Video items show those views and hide the container. Each holder owns a TXVodPlayer
 * attached to its video view when the holder is created. Tapping the item toggles between pause
 * and resume and fades the start button to match.
 */
package com.pribebex.intermodal.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.dzbad.AdvertManager;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

// 推荐视频，一页一条，广告位显示视频流广告
@SuppressLint("NonConstantResourceId")
public class VideoTJAdvertAdapter extends RecyclerView.Adapter<VideoTJAdvertAdapter.VideoViewHolder> {
    private final Activity activity;
    private List<VideoBean> listData = new ArrayList<>();

    public VideoTJAdvertAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListData(List<VideoBean> listData) {
        // Copies the list, so later changes to the caller's list don't reach the adapter without
        // another call here.
        this.listData = new ArrayList<>(listData);
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_video_tj, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        boolean isAdvert = listData.get(position).isAdvert;
        // One visibility value drives all five video views, so they always appear or disappear
        // together.
        int videoVisibility = isAdvert ? View.GONE : View.VISIBLE;
        holder.videoView.setVisibility(videoVisibility);
        holder.imgCover.setVisibility(videoVisibility);
        holder.imgLoading.setVisibility(videoVisibility);
        holder.btnStart.setVisibility(videoVisibility);
        holder.danmuView.setVisibility(videoVisibility);
        // A recycled holder may still hold an earlier ad, so the container is emptied before
        // anything else. Otherwise a video item could show an old ad, or an advert item could
        // stack a second one.
        holder.adContainer.removeAllViews();
        holder.adContainer.setVisibility(isAdvert ? View.VISIBLE : View.GONE);
        if (isAdvert) {
            // Example: if position 3 is an advert, the video views become GONE, the container
            // becomes VISIBLE, and drawVideo renders into that container.
            AdvertManager.instance().drawVideo(activity, holder.adContainer);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * One player per holder, created with the holder and kept across rebinds.
         */
        public TXVodPlayer mVodPlayer = new TXVodPlayer();
        @BindView(R.id.video_view)
        TXCloudVideoView videoView;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.img_loding)
        ImageView imgLoading;
        @BindView(R.id.btn_start)
        ImageView btnStart;
        @BindView(R.id.danmuView)
        BarrageView danmuView;
        @BindView(R.id.ad_container)
        FrameLayout adContainer;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must run after ButterKnife.bind, because videoView is unset until injection.
            mVodPlayer.setPlayerView(videoView);
            // 开始播放后隐藏封面和加载图
            mVodPlayer.setOnPlayBeginListener(() -> {
                // Fades by alpha instead of visibility, so these views keep whatever visibility
                // onBindViewHolder gave them.
                imgCover.animate().alpha(0).start();
                imgLoading.animate().alpha(0).start();
            });
            // 点击暂停或继续播放
            itemView.setOnClickListener(v -> {
                if (mVodPlayer.isPlaying()) {
                    mVodPlayer.pause();
                } else {
                    mVodPlayer.resume();
                }
                // isPlaying is read after the toggle, so the button is opaque when paused and
                // transparent while playing.
                btnStart.animate().alpha(mVodPlayer.isPlaying() ? 0 : 1).start();
            });
        }
    }
}
