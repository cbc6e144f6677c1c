/*
 * Plain data for one collection group: a time label and the games collected under it.
 * GameCollectGroupAdapter shows the time as the header and iterates the list.
 */
package com.pribebex.intermodal.bean;

import java.util.List;

/**
 * 收藏的游戏，按收藏日期分组
 */
public class GameCollectBean {
    private String time;
    private List<ListBean> list;

    public String getTime() {
        return time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A single collected game with its record id and name.
     */
    public static class ListBean {
        private String record_id;
        private String game_name;

        public String getRecord_id() {
            return record_id;
        }

        public String getGame_name() {
            return game_name;
        }
    }
}
