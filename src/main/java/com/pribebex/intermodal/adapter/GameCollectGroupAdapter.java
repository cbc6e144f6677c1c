/*
 * Shows collected games grouped under a time label, with one row per group and each game inflated
 * into that row's vertical layout. In edit mode the user can tick games to delete. The ticked
 * games sit in one list shared by every group: setListData and setSelectAll reset it, Show(false)
 * clears it, and getDelete returns a copy. Each toggle compares the selection size with allSize,
 * which the caller sets to the total game count. When the count reaches or leaves that total, the
 * fragment's static instance is told to tick or untick its select-all control.
 */
package com.pribebex.intermodal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameCollectBean;
import com.pribebex.intermodal.ui.fragment.MyGameCollectFragment;

import java.util.ArrayList;
import java.util.List;

// 我的收藏分组，编辑时勾选要删除的游戏
@SuppressLint("NonConstantResourceId")
public class GameCollectGroupAdapter extends RecyclerView.Adapter<GameCollectGroupAdapter.GroupHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount returns zero before the first setListData.
     */
    private List<GameCollectBean> listData = new ArrayList<>();
    /**
     * Holds games from all groups together, and toggling relies on ListBean's equals for contains
     * and remove.
     */
    private final List<GameCollectBean.ListBean> selected = new ArrayList<>();
    /**
     * Selection counts as complete only when its size equals this caller-supplied total.
     */
    private int allSize;
    private boolean isEdit = false;

    public GameCollectGroupAdapter(Context context) {
        this.context = context;
    }

    public void setListData(List<GameCollectBean> listData) {
        this.listData = listData;
        // Clearing keeps ticks from the previous list off the new one.
        selected.clear();
        notifyDataSetChanged();
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    // 编辑模式，退出时清空勾选
    public void Show(boolean isEdit) {
        this.isEdit = isEdit;
        if (!isEdit) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectAll(boolean selectAll) {
        selected.clear();
        if (selectAll) {
            for (GameCollectBean group : listData) {
                // Example: groups of 3 and 2 games leave 5 entries in selected.
                selected.addAll(group.getList());
            }
        }
        notifyDataSetChanged();
    }

    public List<GameCollectBean.ListBean> getDelete() {
        return new ArrayList<>(selected);
    }

    private void choose(GameCollectBean.ListBean game) {
        // Taken before the toggle so that leaving a full selection can be detected. Example: with
        // allSize 5 and all 5 ticked, one tap leaves 4 and wasAll is true, so select-all is
        // unticked. Going from 3 to 4 sends nothing.
        boolean wasAll = selected.size() == allSize;
        // remove returns false when the game was not ticked, and then it is added instead, so one
        // tap toggles.
        if (!selected.remove(game)) {
            selected.add(game);
        }
        if (selected.size() == allSize) {
            MyGameCollectFragment.instance.selectAllCollect(true);
        } else if (wasAll) {
            MyGameCollectFragment.instance.selectAllCollect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(context).inflate(R.layout.item_collect_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        holder.tvTime.setText(listData.get(position).getTime());
        // Holders are recycled, so the previous group's game views are dropped before this group's
        // games are inflated.
        holder.layoutGames.removeAllViews();
        for (final GameCollectBean.ListBean game : listData.get(position).getList()) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_collect_game, holder.layoutGames, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(game.getGame_name());
            ImageView check = item.findViewById(R.id.img_check);
            check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            // The tick icon reflects membership in the shared selection at bind time; each choose
            // call rebinds every row.
            check.setImageResource(selected.contains(game) ? R.mipmap.my_game_all_s : R.mipmap.my_game_all_n);
            item.setOnClickListener(v -> {
                // isEdit is read at tap time, so taps on rows bound earlier are ignored once edit
                // mode ends.
                if (isEdit) {
                    choose(game);
                }
            });
            holder.layoutGames.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.layout_games)
        LinearLayout layoutGames;

        GroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
