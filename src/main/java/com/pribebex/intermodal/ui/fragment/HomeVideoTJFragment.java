/*
 * Shows a vertically paged feed of recommended videos, fetched page by page from VIDEO_LIST_TJ,
 * with insertAdvert placing an advert item after every three videos. The layout manager's page
 * listener drives playback. The first completed layout and each newly selected page call
 * playVideo, which takes the player, play button and barrage view from the first attached child
 * and keeps them in fields. A page that scrolls away is stopped through releaseVideo. Selecting
 * the last item requests the next page, and a login or logout notice reloads from page 1;
 * chooseTJ, chooseDZ, danmuOn and danmuOff act only on the views the last playVideo stored and do
 * nothing before one exists.
 */
package com.pribebex.intermodal.ui.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.VideoTJAdvertAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.easybarrage.Barrage;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.interfaces.OnViewPagerListener;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

// 视频推荐
@SuppressLint("NonConstantResourceId")
public class HomeVideoTJFragment extends BaseFragment implements LoginNotice {
    protected final String TAG = "HomeVideoTJFragment";
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    private MyLayoutManager myLayoutManager;
    private VideoTJAdvertAdapter videoTJAdapter;
    /**
     * Index in listVideo of the page now playing; -1 until the first layout or a page-1 load sets
     * it, and compared in onPageSelected so selecting the same page again does not restart its
     * video.
     */
    private int selectedPos = -1;

    /**
     * Videos and advert placeholders in display order; the page listener's indexes are looked up
     * here by playVideo, onPageSelected and the barrage methods.
     */
    private List<VideoBean> listVideo = new ArrayList<>();
    /**
     * Reused barrage buffer, cleared and refilled from the selected video's comments by playVideo,
     * danmuOn and onResume before it is handed to the barrage view.
     */
    private List<Barrage> listDanMu = new ArrayList<>();
    @Override
    protected int setContentView() {
        return R.layout.fm_video_tj;
    }

    /**
     * Left empty because initView starts the first fetch.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * Last page requested; onPageSelected increments it before asking for more, and onError rolls
     * it back.
     */
    private int page = 1;
    private TXVodPlayer playVodPlayer;
    private ImageView playBtnStop;
    private BarrageView playDanmu;
    /**
     * Lets onInitComplete start playback for the very first layout only; after that, playback
     * starts from onPageSelected.
     */
    private boolean isFirst = true;
    /**
     * How many videos follow the last inserted advert (0 to 2 once insertAdvert assigns it), so 3
     * - count more are needed before the next advert; 3 on a fresh list means none are owed at its
     * top.
     */
    private int count = 3;
    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        BusManager.getInstance().addBus(this);
        // The adapter and layout manager do not exist yet; they are created when this request
        // first returns data.
        getTJVideos(page);
    }
    /**
     * Inserts advert placeholders into the fetched page in place, so that adverts keep falling
     * after every third video across page boundaries. c is the number of videos still owed before
     * the next advert, and a page shorter than c comes back unchanged. Example: page 1 with 7
     * videos and count 3 gives c=0, v=2, adverts at 3 and 7 (VVVAVVVAV) and count=1. A next page
     * of 5 gives c=2, an advert at 2, then one at 6 (VVAVVVA) and count=0.
     */
    private List<VideoBean> insertAdvert(List<VideoBean> list) {
        MCLog.e(TAG,"count:"+count);
        int c = 3-count;
        if (list.size()<c){
            return list;
        }
        int size = list.size()-c;
        int v = size/3;
        count = size%3;
        // On page 1 listVideo was just cleared, so no advert is put at the top of a fresh list.
        if (listVideo.size()>0){
            VideoBean videoBean = new VideoBean();
            videoBean.isAdvert = true;
            list.add(c,videoBean);
            c++;
        }
        for (int i = 0; i < v; i++) {
            VideoBean videoBean = new VideoBean();
            videoBean.isAdvert = true;
            // (i+1)*3 counts the videos before this advert, +i skips the adverts this loop already
            // added, and +c moves past the leading videos and advert.
            int index = (i+1)*3+i+c;
            MCLog.e(TAG,"index:"+index);
            list.add(index,videoBean);
        }
        return list;
    }
    // 获取推荐视频
    private void getTJVideos(final int page) {
        // The page parameter is captured for the callbacks, so they compare against the page this
        // request asked for, not the field, which may have moved on.
        OkGo.<McResponse<List<VideoBean>>>post(HttpCom.VIDEO_LIST_TJ)
                .tag(this)
                .params("page", String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<VideoBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<List<VideoBean>>> response) {
                // A null or empty result on a later page changes nothing, and the page field keeps
                // its incremented value.
                if (response.body().data != null && response.body().data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    // The adapter and layout manager are built on the first non-empty response
                    // only, so setListData below always has an adapter.
                    if (videoTJAdapter==null){
                        initListener();
                    }
                    // Page 1 means a fresh list, such as after login or logout, shown from its top
                    // with the old video stopped. Later pages append to what is already shown. The
                    // old list stays until the new one arrives, as the adapter still shows it.
                    if (page==1){
                        releaseVideo(0);
                        listVideo.clear();
                        count = 3;
                        selectedPos = 0;
                        recyclerView.scrollToPosition(0);
                    }
                    listVideo.addAll(insertAdvert(response.body().data));
                    // While a layout pass is running, the hand-over is posted to run after it
                    // instead of changing the adapter's data in the middle of the pass.
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                videoTJAdapter.setListData(listVideo);
                            }
                        });
                    } else {
                        videoTJAdapter.setListData(listVideo);
                    }
                }else {
                    if (page==1){
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<McResponse<List<VideoBean>>> response) {
                // A failed later page keeps the videos already loaded and is asked for again on
                // the next load-more. Only a failed first page shows the no-data view.
                if (page==1){
                    recyclerView.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                }else {
                    HomeVideoTJFragment.this.page = page-1;
                }
                if (response.getException() != null) {
                    MCUtils.TS("获取推荐视频失败："+MCUtils.getErrorString(response));
                }

            }
        });
    }

    /**
     * Builds the adapter and the paging layout manager and wires page events to playback. It is
     * called once, from the first non-empty response.
     */
    private void initListener() {
        videoTJAdapter = new VideoTJAdvertAdapter(getActivity());
        recyclerView.setAdapter(videoTJAdapter);
        myLayoutManager = new MyLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(myLayoutManager);
        // 页卡变化监听
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int index, boolean isNext) {
                // 首次布局完成时播放视频
                if (isFirst) {
                    isFirst = false;
                    selectedPos = index;
                    playVideo(index);
                }
            }

            @Override
            public void onPageSelected(int index, boolean isNext) {
                // 滑动后视频不重复播放
                if (index == selectedPos) {
                    return;
                }
                selectedPos = index;
                Log.i(TAG, "选择位置:" + index + "是否有下一页:" + isNext);
                playVideo(index);
                // Reaching the last item, whether a video or an advert, fetches the next page.
                if (index == listVideo.size() -1) {
                    MCLog.w(TAG, "加载更多视频数据");
                    page++;
                    getTJVideos(page);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int index) {
                // 释放滑出的视频
                Log.i(TAG, "释放位置:" + index + " 下一页:" + isNext);
                if (isNext) {
                    releaseVideo(0);
                }else {
                    releaseVideo(1);
                }
            }
        });
    }
    /**
     * Starts the video at index in the first attached child and records that child's player, play
     * button and barrage view for the pause, resume and barrage methods. For an advert it returns
     * before that point, so the stored references still point at the last real video's views.
     */
    private void playVideo(int index) {
        // Playback needs IS_CHECK_VIDEO set and VIDEO_TITLE_POS at 0; otherwise nothing is stored
        // or started.
        if (!Constant.IS_CHECK_VIDEO || Constant.VIDEO_TITLE_POS != 0) {
            MCLog.w("当前不在视频界面", "不播放视频");
            return;
        }
        // 判断广告不播放视频
        if (listVideo.get(index).isAdvert) {
            return;
        }
        // The current page is taken as child 0, so this expects the selected page to be the first
        // attached child when it is called.
        View itemView = recyclerView.getChildAt(0);
        VideoTJAdvertAdapter.VideoViewHolder holder = (VideoTJAdvertAdapter.VideoViewHolder) recyclerView.getChildViewHolder(itemView);
        playVodPlayer = holder.mVodPlayer;
        playBtnStop = itemView.findViewById(R.id.btn_start);
        ImageView imgLoading = itemView.findViewById(R.id.img_loding);
        playDanmu = itemView.findViewById(R.id.danmuView);
        // With CAN_PLAY_VIDEO off, the views are still recorded, but the play button is shown
        // instead of starting the video.
        if (Constant.CAN_PLAY_VIDEO) {
            playBtnStop.animate().alpha(0).start();
            imgLoading.animate().alpha(1).start();
            playVodPlayer.startPlay(listVideo.get(index).getVideo_url());
        }else {
            playBtnStop.animate().alpha(1).start();
        }
        // Once getNetWorkType() returns 1, the traffic warning is shown and CAN_SHOW_NET_WORK_TIPS
        // is cleared, so it is not shown again while that flag stays false.
        if (Constant.CAN_SHOW_NET_WORK_TIPS) {
            if (MCUtils.getNetWorkType()==1) {
                MCUtils.TS("当前非WiFi网络播放，请注意流量消耗");
                Constant.CAN_SHOW_NET_WORK_TIPS = false;
            }
        }
        // 弹幕
        if (Constant.IS_SHOW_DANMU && listVideo.get(index).getComment().size() > 0) {
            listDanMu.clear();
            playDanmu.destroy();
            for (int i = 0; i < listVideo.get(index).getComment().size(); i++) {
                Barrage barrage = new Barrage(listVideo.get(index).getComment().get(i));
                barrage.setColor(R.color.bai);
                listDanMu.add(barrage);
            }
            playDanmu.setBarrages(listDanMu);
        }
    }

    /**
     * Stops the player of the attached child at index, tears down its video and barrage views and
     * brings the cover back over it. It returns early before the views are bound or when no child
     * sits at that index. It leaves playVodPlayer set, so onResume finds a stopped player and
     * calls playVideo again.
     */
    public void releaseVideo(int index) {
        if (recyclerView == null) {
            return;
        }
        View itemView = recyclerView.getChildAt(index);
        if (itemView==null){
            return;
        }
        ImageView imgVideoCover = itemView.findViewById(R.id.img_cover);
        ImageView imgVideoCoverStop = itemView.findViewById(R.id.btn_start);
        BarrageView danmuView = itemView.findViewById(R.id.danmuView);
        TXCloudVideoView videoView = itemView.findViewById(R.id.video_view);
        VideoTJAdvertAdapter.VideoViewHolder holder = (VideoTJAdvertAdapter.VideoViewHolder) recyclerView.getChildViewHolder(itemView);
        holder.mVodPlayer.stopPlay(true);
        videoView.onDestroy();
        danmuView.destroy();
        imgVideoCover.animate().alpha(1).start();
        imgVideoCoverStop.animate().alpha(0).start();
    }

    // 选择了推荐
    public void chooseTJ() {
        // Resumes only a stored, paused player, and only while CAN_PLAY_VIDEO is on, hiding the
        // play button first.
        if (playVodPlayer!=null && !playVodPlayer.isPlaying() && Constant.CAN_PLAY_VIDEO) {
            playBtnStop.animate().alpha(0).start();
            playVodPlayer.resume();
        }
    }
    // 暂停播放
    public void chooseDZ() {
        // Pauses only a playing player, so repeated calls do nothing extra.
        if (playVodPlayer!=null && playVodPlayer.isPlaying()) {
            playVodPlayer.pause();
        }
    }
    // 关闭弹幕
    public void danmuOff() {
        // Clears the barrages and fades the view out; danmuOn fades it back in only when the
        // selected video has comments.
        if (playDanmu!=null) {
            playDanmu.destroy();
            playDanmu.animate().alpha(0).start();
        }
    }
    // 打开弹幕
    public void danmuOn() {
        if (playDanmu!=null) {
            // playDanmu is only set inside playVideo, after selectedPos, so a non-null view means
            // selectedPos was assigned.
            if (listVideo.get(selectedPos).getComment().size() > 0) {
                listDanMu.clear();
                for (int i = 0; i < listVideo.get(selectedPos).getComment().size(); i++) {
                    Barrage barrage = new Barrage(listVideo.get(selectedPos).getComment().get(i));
                    barrage.setColor(R.color.bai);
                    listDanMu.add(barrage);
                }
                playDanmu.setBarrages(listDanMu);
                playDanmu.animate().alpha(1).start();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 视图回到前台，判断是否在播放视频显示，否则播放。onPause stopped the player, so the
        // selected video starts again.
        if (playVodPlayer!=null && !playVodPlayer.isPlaying() && Constant.CAN_PLAY_VIDEO) {
            if (Constant.IS_CHECK_VIDEO && Constant.VIDEO_TITLE_POS == 0) {
                playBtnStop.animate().alpha(0).start();
                playVideo(selectedPos);
            }
        }
        // 刚才被设置显示弹幕
        if (!Constant.IS_SHOW_DANMU_A && Constant.IS_SHOW_DANMU) {
            if (playDanmu != null) {
                if (listVideo.get(selectedPos).getComment().size() > 0) {
                    listDanMu.clear();
                    for (int i = 0; i < listVideo.get(selectedPos).getComment().size(); i++) {
                        Barrage barrage = new Barrage(listVideo.get(selectedPos).getComment().get(i));
                        barrage.setColor(R.color.bai);
                        listDanMu.add(barrage);
                    }
                    playDanmu.setBarrages(listDanMu);
                    playDanmu.animate().alpha(1).start();
                    // Syncing IS_SHOW_DANMU_A keeps the next resume from rebuilding the barrages
                    // again; it happens only when comments were actually shown.
                    Constant.IS_SHOW_DANMU_A = Constant.IS_SHOW_DANMU;
                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, the stored player is paused and the first attached child is released, so no
        // video keeps playing while the fragment is not visible.
        if (!isVisibleToUser) {
            MCLog.e(TAG, "setUserVisibleHint");
            if (playVodPlayer!=null) {
                playVodPlayer.pause();
            }
            releaseVideo(0);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // 视图进入后台，判断是否在播放视频，暂停播放
        if (playVodPlayer!=null && playVodPlayer.isPlaying() && Constant.CAN_PLAY_VIDEO) {
            playVodPlayer.pause();
        }
        // Runs even when nothing was playing; releaseVideo returns early if the views are not
        // bound or no child is attached.
        releaseVideo(0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // Matches the two registrations made in initView.
        BusManager.getInstance().RemoveBus(this);
        if (playDanmu != null) {
            playDanmu.destroy();
        }
    }
    @Override
    public void LoginNotice() {
        // Resetting the field makes later load-more requests count on from page 1 of the new list.
        page = 1;
        getTJVideos(1);
    }

    @Override
    public void LogOutNotice() {
        page = 1;
        getTJVideos(1);
    }
}
