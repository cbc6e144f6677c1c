package com.pribebex.intermodal.ui;

import static com.pribebex.intermodal.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mob.adsdk.AdSdk;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.TestSupport;
import com.pribebex.intermodal.adapter.VideoTJAdvertAdapter;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.fragment.HomeVideoTJFragment;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HomeVideoTJFragmentTest {
    private static final String PAGE_1 = "vvvAvvvAvvvAv";
    private static final String PAGE_2 = "vvAvvvAvvvAvv";
    private static final String PAGE_3 = "vAvvvAv";
    private AppServer server;
    private ActivityController<MainActivity> controller;
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        Constant.CAN_SHOW_NET_WORK_TIPS = true;
        Constant.IS_SHOW_DANMU_A = true;
        server = TestSupport.startServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the splash end, so that the feed starts loading page 1. */
    private void showFeed() {
        idleFor(AdSdk.SPLASH_MS);
        recyclerView = controller.get().findViewById(R.id.recyclerview);
    }

    private void showFeedPlaying() throws InterruptedException {
        showFeed();
        waitFor(() -> player(0).isPlaying());
    }

    private HomeVideoTJFragment fragment() {
        return (HomeVideoTJFragment) controller.get().getFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private int itemCount() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private VideoTJAdvertAdapter.VideoViewHolder holder(int position) {
        return (VideoTJAdvertAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    private TXVodPlayer player(int position) {
        return holder(position) == null ? new TXVodPlayer() : holder(position).mVodPlayer;
    }

    private ViewGroup barrages(int position) {
        return holder(position).itemView.findViewById(R.id.danmuView);
    }

    private void swipeTo(int position) {
        recyclerView.smoothScrollToPosition(position);
        idleFor(2000);
    }

    private View noData() {
        return controller.get().findViewById(R.id.layout_no_data);
    }

    /** v for a video page, A for a page that shows the draw-video ad. */
    private String pages() {
        StringBuilder pages = new StringBuilder();
        for (int i = 0; i < itemCount(); i++) {
            recyclerView.scrollToPosition(i);
            idleFor(50);
            ViewGroup ad = holder(i).itemView.findViewById(R.id.ad_container);
            pages.append(ad.getVisibility() == View.VISIBLE && ad.getChildCount() == 1 ? "A" : "v");
        }
        return pages.toString();
    }

    @Test
    public void start_playsFirstVideoWithBarragesAndSlotsAdverts() throws Exception {
        showFeed();
        assertEquals(View.GONE, controller.get().findViewById(R.id.splash_container).getVisibility());
        waitFor(() -> player(0).isPlaying());
        assertEquals(server.videos.get(0).get("video_url"), player(0).getUrl());
        assertEquals(2, barrages(0).getChildCount());
        assertEquals(PAGE_1, pages());
    }

    @Test
    public void start_emptyPageShowsNoData() throws Exception {
        server.videos.clear();
        showFeed();
        waitFor(() -> noData().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, recyclerView.getVisibility());
    }

    @Test
    public void start_failedLoadShowsNoDataAndToasts() throws Exception {
        server.stop();
        showFeed();
        waitFor(() -> noData().getVisibility() == View.VISIBLE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取推荐视频失败："));
        server = TestSupport.startServer();
    }

    @Test
    public void swiping_playsNextReleasesLeftPageAndLoadsMorePages() throws Exception {
        showFeedPlaying();
        TXVodPlayer first = player(0);
        swipeTo(1);
        assertFalse(first.isPlaying());
        assertEquals(server.videos.get(1).get("video_url"), player(1).getUrl());
        swipeTo(12);
        waitFor(() -> itemCount() == 26);
        server.stop();
        swipeTo(25);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取推荐视频失败："));
        assertEquals(View.VISIBLE, recyclerView.getVisibility());
        server = TestSupport.startServer();
        swipeTo(24);
        swipeTo(25);
        waitFor(() -> itemCount() == 33);
        server.videos.clear();
        swipeTo(32);
        Thread.sleep(500);
        idleFor(50);
        assertEquals(33, itemCount());
        assertEquals(View.VISIBLE, recyclerView.getVisibility());
        assertEquals(PAGE_1 + PAGE_2 + PAGE_3, pages());
    }

    @Test
    public void controls_pauseResumeBarragesAndNetworkTipOnce() throws Exception {
        showFeedPlaying();
        HomeVideoTJFragment fragment = fragment();
        fragment.chooseDZ();
        assertFalse(player(0).isPlaying());
        fragment.chooseTJ();
        assertTrue(player(0).isPlaying());
        fragment.danmuOff();
        assertEquals(0, barrages(0).getChildCount());
        fragment.danmuOn();
        assertEquals(2, barrages(0).getChildCount());
        holder(0).itemView.performClick();
        assertFalse(player(0).isPlaying());
        swipeTo(1);
        assertTrue(player(1).isPlaying());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("当前非WiFi网络播放，请注意流量消耗", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenPauseAndLeavingTab_stopPlaybackAndResumeShowsBarrages() throws Exception {
        showFeedPlaying();
        controller.pause();
        assertFalse(player(0).isPlaying());
        assertEquals(0, barrages(0).getChildCount());
        Constant.IS_SHOW_DANMU_A = false;
        controller.resume();
        assertTrue(player(0).isPlaying());
        assertEquals(2, barrages(0).getChildCount());
        assertTrue(Constant.IS_SHOW_DANMU_A);
        fragment().setUserVisibleHint(false);
        assertNull(player(0).getUrl());
        assertEquals(0, barrages(0).getChildCount());
    }

    @Test
    public void loginAndLogout_reloadPageOne() throws Exception {
        showFeedPlaying();
        swipeTo(12);
        waitFor(() -> itemCount() == 26);
        swipeTo(20);
        TXVodPlayer old = player(20);
        BusManager.getInstance().loginNotice();
        fragment().danmuOn();
        waitFor(() -> itemCount() == 13);
        fragment().danmuOn();
        assertFalse(old.isPlaying());
        assertEquals(PAGE_1, pages());
        server.videos.clear();
        BusManager.getInstance().logOutNotice();
        waitFor(() -> noData().getVisibility() == View.VISIBLE);
    }
}
