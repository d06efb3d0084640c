package com.bravavia.game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The game topics of the hot-select page (/hsz/platform/get/findGameClassify): each topic has a
 * title, the count of all its games and the first games of it.
 */
public class TopicHuoSuGameBean implements Serializable {

    /**
     * Null unless set; nothing here turns a missing list into an empty one.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /** One topic. */
    public static class ListBeanX implements Serializable {
        private int id;
        private String title;
        /** How many games the topic has in all (the page shows the first ones). */
        private int allcount;
        /**
         * Holds only the first games, so its list can be shorter than allcount.
         */
        private GameInfoBean gameInfo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getAllcount() {
            return allcount;
        }

        public void setAllcount(int allcount) {
            this.allcount = allcount;
        }

        public GameInfoBean getGameInfo() {
            return gameInfo;
        }

        public void setGameInfo(GameInfoBean gameInfo) {
            this.gameInfo = gameInfo;
        }
    }

    /** The first games of a topic. */
    public static class GameInfoBean implements Serializable {
        /**
         * Null unless set; a topic with no games may leave it null rather than empty.
         */
        private List<HuoSuGameListBean> list;

        public List<HuoSuGameListBean> getList() {
            return list;
        }

        public void setList(List<HuoSuGameListBean> list) {
            this.list = list;
        }
    }
}
