package com.pribebex.intermodal.ui;

import static com.pribebex.intermodal.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.TestSupport;
import com.pribebex.intermodal.ui.activity.MyGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MyGameCollectFragmentTest {
    private AppServer server;
    private ActivityController<MyGameActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    private void open(int games) throws InterruptedException {
        controller = Robolectric.buildActivity(MyGameActivity.class).setup();
        waitFor(() -> games().size() == games);
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> games() {
        List<View> games = new ArrayList<>();
        ViewGroup groups = (ViewGroup) view(R.id.recyclerView);
        for (int g = 0; groups != null && g < groups.getChildCount(); g++) {
            ViewGroup list = groups.getChildAt(g).findViewById(R.id.layout_games);
            for (int i = 0; i < list.getChildCount(); i++) {
                games.add(list.getChildAt(i));
            }
        }
        return games;
    }

    private void chooseGame(int index) {
        games().get(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private String checks() {
        StringBuilder checks = new StringBuilder();
        for (View game : games()) {
            ImageView check = game.findViewById(R.id.img_check);
            checks.append(check.getVisibility() != View.VISIBLE ? "-" : resId(check.getDrawable()) == R.mipmap.my_game_all_s ? "x" : "o");
        }
        return checks.toString();
    }

    private int selectAllIcon() {
        return resId(view(R.id.img_gou).getBackground());
    }

    @Test
    public void open_showsGroupedGamesAndRefetchesOnReturn() throws Exception {
        open(5);
        assertEquals(2, ((ViewGroup) view(R.id.recyclerView)).getChildCount());
        server.collects.remove(0);
        controller.pause().resume();
        waitFor(() -> games().size() == 4);
    }

    @Test
    public void open_withNoGamesShowsNoDataAndHidesDelete() throws Exception {
        server.collects.clear();
        open(0);
        waitFor(() -> view(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals("~ 暂无数据 ~", ((TextView) view(R.id.layout_no_data)).getText().toString());
        assertEquals(View.GONE, view(R.id.btn_delete).getVisibility());
        click(R.id.btn_edit);
        assertEquals(View.GONE, view(R.id.btn_delete).getVisibility());
    }

    @Test
    public void edit_selectAllAndCheckingEveryGameKeepIconAndChecksInStep() throws Exception {
        open(5);
        assertEquals("-----", checks());
        click(R.id.btn_edit);
        assertEquals(View.VISIBLE, view(R.id.btn_delete).getVisibility());
        click(R.id.btn_select_all);
        assertEquals("xxxxx", checks());
        assertEquals(R.mipmap.my_game_all_s, selectAllIcon());
        click(R.id.btn_select_all);
        assertEquals("ooooo", checks());
        assertEquals(R.mipmap.my_game_all_n, selectAllIcon());
        for (int i = 0; i < 5; i++) {
            chooseGame(i);
        }
        assertEquals(R.mipmap.my_game_all_s, selectAllIcon());
        chooseGame(2);
        assertEquals("xxoxx", checks());
        assertEquals(R.mipmap.my_game_all_n, selectAllIcon());
        click(R.id.btn_edit);
        assertEquals("-----", checks());
        click(R.id.btn_edit);
        assertEquals("ooooo", checks());
    }

    @Test
    public void delete_sendsChosenIdsAndReloads() throws Exception {
        open(5);
        click(R.id.btn_edit);
        click(R.id.btn_delete);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        chooseGame(0);
        chooseGame(3);
        click(R.id.btn_delete);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> games().size() == 3);
        assertEquals("[6, 7, 11]", server.collects.stream().map(g -> g.get("record_id")).toList().toString());
        assertEquals(View.GONE, view(R.id.btn_delete).getVisibility());
        assertEquals("---", checks());
    }

    @Test
    public void delete_refusedToastsReasonAndReloads() throws Exception {
        open(5);
        click(R.id.btn_edit);
        chooseGame(0);
        server.collects.remove(0);
        click(R.id.btn_delete);
        waitFor(() -> "收藏不存在: 4".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> games().size() == 4);
    }
}
