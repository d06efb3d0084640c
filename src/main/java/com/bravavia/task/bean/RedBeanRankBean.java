package com.bravavia.task.bean;

/**
 * One row of the red-bean ranking (红豆排行): the user, place, beans earned in the week, head
 * image and user level.
 */
public class RedBeanRankBean {

    private String userName;
    private int rank;
    private int redBeanNum;
    private int userId;
    private String iconUrl;
    private int level;

    /**
     * Every field is set once here. There are no setters, so a row cannot change after it is
     * built.
     */
    public RedBeanRankBean(String userName, int rank, int redBeanNum, int userId, String iconUrl, int level) {
        this.userName = userName;
        this.rank = rank;
        this.redBeanNum = redBeanNum;
        this.userId = userId;
        this.iconUrl = iconUrl;
        this.level = level;
    }

    public String getUserName() {
        return userName;
    }

    public int getRank() {
        return rank;
    }

    public int getRedBeanNum() {
        return redBeanNum;
    }

    public int getUserId() {
        return userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLevel() {
        return level;
    }
}
