/*
 * Lists the user's collected games, grouped, from MY_COLLECT, and lets them be deleted in an edit
 * mode. getMyCollect hands the groups and their total item count to GameCollectGroupAdapter and
 * posts MY_COLLECT_HAVE_DATA or MY_COLLECT_NO_DATA on the bus. It runs again after every delete
 * attempt and on each resume after the first pause. Show and Hide switch the edit mode, in which
 * the select-all toggle and the delete button work through the adapter. Delete sends the selected
 * record ids as one comma-separated string to DEL_MY_COLLECT.
 */
package com.pribebex.intermodal.ui.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameCollectGroupAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.GameCollectBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.MyGameActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MyGameCollectFragment extends BaseFragment {

    @BindView(R.id.img_gou)
    ImageView imgGou;
    @BindView(R.id.btn_delete)
    RelativeLayout btnDelete;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.btn_select_all)
    LinearLayout btnSelectAll;
    private GameCollectGroupAdapter groupAdapter;
    /**
     * Set in initView so other screens can reach the current instance, and cleared in onDestroy.
     */
    public static MyGameCollectFragment instance;
    /**
     * Groups from the last successful load; emptied when each load starts, so downHaveData reports
     * false while a request is in flight.
     */
    private List<GameCollectBean> listData = new ArrayList<>();
    @Override
    protected int setContentView() {
        return R.layout.fm_my_game;
    }

    @Override
    protected void lazyLoad() {
        // Makes the first fetch; onResume makes the later ones.
        getMyCollect();
    }
    /**
     * Mirrors the select-all icon. Delete, Hide and selectAllCollect keep the two in step.
     */
    private boolean isSelectAll = false;
    @Override
    protected void initView(View view) {
        instance = this;
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        groupAdapter = new GameCollectGroupAdapter(getActivity());
        recyclerView.setAdapter(groupAdapter);
        layoutNoData.setText("~ 暂无数据 ~");
    }

    @OnClick({R.id.btn_delete,R.id.btn_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete: // 删除
                Delete();
                break;
            case R.id.btn_select_all: // 全选
                // Flips the flag and the icon together, then pushes the new state to the adapter.
                if (isSelectAll) {
                    isSelectAll = false;
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
                }else {
                    isSelectAll = true;
                    imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
                }
                groupAdapter.setSelectAll(isSelectAll);
                break;
        }
    }

    // 外部设置全选状态
    public void selectAllCollect(boolean b) {
        if (b) {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_s);
            isSelectAll = true;
        }else {
            imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
            isSelectAll = false;
        }
    }
    private void getMyCollect() {
        listData.clear();
        OkGo.<McResponse<ArrayList<GameCollectBean>>>post(HttpCom.MY_COLLECT)
                .tag(this)
                .execute(new JsonCallback<McResponse<ArrayList<GameCollectBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<ArrayList<GameCollectBean>>> response) {
                // The response list replaces listData, and the item lists of all groups are summed
                // for the adapter: groups of 2 and 3 items give 5.
                listData = response.body().data;
                int size = 0;
                for (int i = 0; i < listData.size(); i++) {
                    size = size + listData.get(i).getList().size();
                }
                MCLog.w("LazyLoadFragment","收藏的总数量："+size);
                groupAdapter.setAllSize(size);
                groupAdapter.setListData(listData);
                if (listData.size()>0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    BusUtils.post("MY_COLLECT_HAVE_DATA");
                }else {
                    recyclerView.setVisibility(View.GONE);
                    layoutNoData.setVisibility(View.VISIBLE);
                    BusUtils.post("MY_COLLECT_NO_DATA");
                    // With nothing left to delete, the delete button is hidden as well.
                    btnDelete.setVisibility(View.GONE);
                }
            }
            @Override
            public void onError(Response<McResponse<ArrayList<GameCollectBean>>> response) {
                if (response.getException() != null) {
                    MCLog.e("请求我的收藏数据失败",MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }
    // 删除收藏
    private void Delete() {
        // Does nothing without a selection. Otherwise it resets select-all, posts BTN_DELETE and
        // joins the record ids: ids 12 and 34 build "12,34,", and the trailing comma is cut so
        // "12,34" is sent.
        List<GameCollectBean.ListBean> delete = groupAdapter.getDelete();
        if (delete.size()==0) {
            return;
        }
        imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
        isSelectAll = false;
        BusUtils.post("BTN_DELETE");
        String ids = ""; // 以逗号分隔的 record_id
        for (int i = 0; i < delete.size(); i++) {
            ids = ids + delete.get(i).getRecord_id()+",";
        }
        if (!TextUtils.isEmpty(ids)) {
            delMyCollect(ids.substring(0, ids.length()-1));
        }
    }
    // 删按钮的接口
    private void delMyCollect(String ids) {
        OkGo.<McResponse<Object>>post(HttpCom.DEL_MY_COLLECT)
                .tag(this)
                .params("ids",ids)
                .execute(new JsonCallback<McResponse<Object>>() {
            @Override
            public void onSuccess(Response<McResponse<Object>> response) {
                MCUtils.TS("删除成功");
                // MyGameActivity.instance may be null when that screen is gone.
                if (MyGameActivity.instance != null) {
                    MyGameActivity.instance.delSucc();
                }
                // Both outcomes reload the list, so the screen matches the server after the
                // attempt.
                getMyCollect();
            }
            @Override
            public void onError(Response<McResponse<Object>> response) {
                getMyCollect();
                if (response.getException() != null) {
                    MCLog.e("删除我的收藏失败",MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }
    /**
     * Enters edit mode by showing the delete button and calling the adapter's Show(true); Hide
     * reverses both and also clears select-all.
     */
    public void Show() {
        btnDelete.setVisibility(View.VISIBLE);
        groupAdapter.Show(true);
    }

    public void Hide() {
        imgGou.setBackgroundResource(R.mipmap.my_game_all_n);
        isSelectAll = false;
        btnDelete.setVisibility(View.GONE);
        groupAdapter.Show(false);
    }
    /**
     * True while the last load returned any group; false during a reload, because getMyCollect
     * clears the list first.
     */
    public boolean downHaveData() {
        return listData.size()>0;
    }
    /**
     * Stays true until the first onPause, so the first onResume skips fetching and only later
     * resumes reload the list.
     */
    private boolean isFirst = true;
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            getMyCollect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        BusUtils.unregister(this);
    }
}
