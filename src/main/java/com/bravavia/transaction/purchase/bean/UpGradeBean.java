/*
 * Holds an int amount and a list of picture records, each with an id, a play time, a name, nine
 * URL strings, a link-parameter value and a flag string. UpGradeBean and its nested PicturesBean
 * are plain mutable holders: every setter stores its argument as given and every getter returns
 * the stored value, with no checks, copying or derived state. Unset fields keep the Java defaults,
 * which are 0 for the int fields and null for the String, Object and List fields.
 */
package com.bravavia.transaction.purchase.bean;

import java.util.List;

public class UpGradeBean {
    /**
     * Plain int with no range check, so a negative value is stored as given, and an unset value
     * reads as 0.
     */
    private int betweenPrice;

    /**
     * Null until setPictures is called, so a null list and an empty list are both possible and
     * readers must handle each.
     */
    private List<PicturesBean> pictures;

    public int getBetweenPrice() {
        return betweenPrice;
    }

    public void setBetweenPrice(int betweenPrice) {
        this.betweenPrice = betweenPrice;
    }

    /**
     * Returns the same list the setter received, not a copy, so changes made through it show up in
     * this bean and in any other holder of that list.
     */
    public List<PicturesBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    /**
     * Static nested, so entries can be created without an enclosing UpGradeBean instance.
     */
    public static class PicturesBean {
        private int pictureId;
        private int playTime;
        /**
         * The nine URL fields are independent strings that nothing here requires to be set, so any
         * of them may be null.
         */
        private String fourPictureUrl;
        private String sevenPictureUrl;
        private String onePictureUrl;
        private String sixPictureUrl;
        private String twoPictureUrl;
        private String oneSevenPictureUrl;
        private String sixSixPictureUrl;
        private String oneFourPictureUrl;
        private String sevenFourPictureUrl;
        /**
         * Typed as Object, so it can hold any value, and readers must check its runtime type
         * before casting.
         */
        private Object linkParametersJson;
        /**
         * A String rather than a boolean, so checks on it compare text and must allow for null
         * when it was never set.
         */
        private String useGoback;
        private String pictureName;

        public int getPictureId() {
            return pictureId;
        }

        public void setPictureId(int pictureId) {
            this.pictureId = pictureId;
        }

        public int getPlayTime() {
            return playTime;
        }

        public void setPlayTime(int playTime) {
            this.playTime = playTime;
        }

        public String getFourPictureUrl() {
            return fourPictureUrl;
        }

        public void setFourPictureUrl(String fourPictureUrl) {
            this.fourPictureUrl = fourPictureUrl;
        }

        public String getSevenPictureUrl() {
            return sevenPictureUrl;
        }

        public void setSevenPictureUrl(String sevenPictureUrl) {
            this.sevenPictureUrl = sevenPictureUrl;
        }

        public String getOnePictureUrl() {
            return onePictureUrl;
        }

        public void setOnePictureUrl(String onePictureUrl) {
            this.onePictureUrl = onePictureUrl;
        }

        public String getSixPictureUrl() {
            return sixPictureUrl;
        }

        public void setSixPictureUrl(String sixPictureUrl) {
            this.sixPictureUrl = sixPictureUrl;
        }

        public String getTwoPictureUrl() {
            return twoPictureUrl;
        }

        public void setTwoPictureUrl(String twoPictureUrl) {
            this.twoPictureUrl = twoPictureUrl;
        }

        public String getOneSevenPictureUrl() {
            return oneSevenPictureUrl;
        }

        public void setOneSevenPictureUrl(String oneSevenPictureUrl) {
            this.oneSevenPictureUrl = oneSevenPictureUrl;
        }

        public String getSixSixPictureUrl() {
            return sixSixPictureUrl;
        }

        public void setSixSixPictureUrl(String sixSixPictureUrl) {
            this.sixSixPictureUrl = sixSixPictureUrl;
        }

        public String getOneFourPictureUrl() {
            return oneFourPictureUrl;
        }

        public void setOneFourPictureUrl(String oneFourPictureUrl) {
            this.oneFourPictureUrl = oneFourPictureUrl;
        }

        public String getSevenFourPictureUrl() {
            return sevenFourPictureUrl;
        }

        public void setSevenFourPictureUrl(String sevenFourPictureUrl) {
            this.sevenFourPictureUrl = sevenFourPictureUrl;
        }

        public Object getLinkParametersJson() {
            return linkParametersJson;
        }

        public void setLinkParametersJson(Object linkParametersJson) {
            this.linkParametersJson = linkParametersJson;
        }

        public String getUseGoback() {
            return useGoback;
        }

        public void setUseGoback(String useGoback) {
            this.useGoback = useGoback;
        }

        public String getPictureName() {
            return pictureName;
        }

        public void setPictureName(String pictureName) {
            this.pictureName = pictureName;
        }
    }
}
