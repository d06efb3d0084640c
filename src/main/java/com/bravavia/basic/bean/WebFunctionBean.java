package com.bravavia.basic.bean;

/**
 * A request sent by the in-app web page through launchFunction (JSON): type says what to do and
 * the other fields carry its arguments (page to open, game, order, goods, pad).
 */
public class WebFunctionBean {
    /**
     * What the page asks for: sgin_in, jump, addPad, renewal, payOrder, paySvipOrder, shareScreen, ...
     */
    private String type;
    /**
     * Target screen of a jump.
     */
    private String pageName;
    private String title;
    /**
     * Game id for the game detail page.
     */
    private int apkId;
    /**
     * Who asked, e.g. WenDao.
     */
    private String from;
    /**
     * 1 = reload the page when coming back.
     */
    private int refresh;
    private String orderId;
    /**
     * Like every int field here (apkId, refresh, isShareScreen), 0 when the page leaves it out.
     */
    private int goodsId;
    /**
     * A float carries about seven significant digits. Most decimal prices, e.g. 19.9, are held as
     * the nearest binary value, not exactly.
     */
    private float price;
    /**
     * UserPadId of the pad.
     */
    private String padId;
    private String padCode;
    private String padName;
    private String padGrade;
    private int isShareScreen;

    /**
     * Null when the page sends no type.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getApkId() {
        return apkId;
    }

    public void setApkId(int apkId) {
        this.apkId = apkId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPadId() {
        return padId;
    }

    public void setPadId(String padId) {
        this.padId = padId;
    }

    public String getPadCode() {
        return padCode;
    }

    public void setPadCode(String padCode) {
        this.padCode = padCode;
    }

    public String getPadName() {
        return padName;
    }

    public void setPadName(String padName) {
        this.padName = padName;
    }

    public String getPadGrade() {
        return padGrade;
    }

    public void setPadGrade(String padGrade) {
        this.padGrade = padGrade;
    }

    public int getIsShareScreen() {
        return isShareScreen;
    }

    public void setIsShareScreen(int isShareScreen) {
        this.isShareScreen = isShareScreen;
    }
}
