/*
 * Holds one page of a paged list as the server sends it inside the data of a BaseResult: the page
 * items plus a cursor and paging flags and counters. It only stores and returns values, filled
 * through the setters or by a JSON mapper writing the fields, with no checks between them.
 */
package com.ralvalor.baselibrary.base;

/**
 * 分页数据，位于BaseResult.data中：{"data":[...],"timeStamp":..,"firstPage":..,"lastPage":..,...}
 * timeStamp为下一页请求使用的游标
 */
public class BasePageResponse<T> {

    /**
     * Generic so each caller picks the payload type, typically a list matching the data array in
     * the JSON.
     */
    private T data;

    /**
     * A long rather than an int, so a time-based cursor value fits without overflow.
     */
    private long timeStamp;

    private boolean firstPage;

    private boolean lastPage;

    /**
     * A String, unlike the int counters around it, so it is handed back exactly as received.
     */
    private String pageNum;

    private int pageSize;

    private int pageCount;

    private int total;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
