package com.bravavia.transaction.bean;

import java.util.List;

/**
 * One page of the red-coin record list (redCoinRecordList): the records and the paging numbers.
 */
public class RedCoinRecordData {

    /**
     * Null until set. The int paging fields default to 0.
     */
    private List<RedCoinRecordBean> tradeRecords;
    private int total;
    private int pageSize;
    private int curPage;

    public List<RedCoinRecordBean> getTradeRecords() {
        return tradeRecords;
    }

    public void setTradeRecords(List<RedCoinRecordBean> tradeRecords) {
        this.tradeRecords = tradeRecords;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }
}
