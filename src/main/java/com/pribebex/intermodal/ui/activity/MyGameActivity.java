/*
 * Hosts the game-collection fragment and an edit button that toggles edit mode. The activity keeps
 * itself in the static instance field from onCreate until onDestroy clears it. Entering edit mode
 * needs the fragment to report data, and it relabels the button 完成 and calls fragment.Show(). A
 * second tap, or an outside call to delSucc, restores 编辑 and calls fragment.Hide().
 */
package com.pribebex.intermodal.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.fragment.MyGameCollectFragment;

// 我的游戏收藏
@SuppressLint("NonConstantResourceId")
public class MyGameActivity extends Activity {
    public static MyGameActivity instance;
    @BindView(R.id.btn_edit)
    TextView btnEdit;
    private final MyGameCollectFragment fragment = new MyGameCollectFragment();
    private boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        ButterKnife.bind(this);
        instance = this;
        // Adds the fragment once into fragment_container through the platform fragment manager.
        getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @OnClick(R.id.btn_edit)
    public void onEditClicked() {
        if (isEdit) {
            // A tap while editing leaves edit mode by the same path as a finished delete.
            delSucc();
        } else if (fragment.downHaveData()) {
            isEdit = true;
            btnEdit.setText("完成");
            fragment.Show();
        }
    }

    // 删除成功或点击完成，退出编辑
    public void delSucc() {
        isEdit = false;
        btnEdit.setText("编辑");
        fragment.Hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
