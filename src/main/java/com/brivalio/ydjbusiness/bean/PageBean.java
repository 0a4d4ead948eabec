package com.brivalio.ydjbusiness.bean;

/**
 * Paging state of a list. pageIndex is the last page loaded (0 = none); the server counts from 1.
 */
public class PageBean {
    private int pageIndex;
    private int pageSize = 20;
    private int pageCount;
    private boolean nextPage;
    private boolean refersh;

    public int getPageIndex() { return pageIndex; }
    public void setPageIndex(int pageIndex) { this.pageIndex = pageIndex; }
    public int getPageSize() { return pageSize; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public void setPageCount(int pageCount) { this.pageCount = pageCount; }
    public boolean getNextPage() { return nextPage; }
    public void setNextPage(boolean nextPage) { this.nextPage = nextPage; }

    /**
     * The next request asks for the first page again.
     */
    public void setRefersh(boolean refersh) { this.refersh = refersh; }

    /**
     * The page to ask for next: 1 after setRefersh(true), else the one after pageIndex.
     */
    public int getRequestPageIndex() {
        if (refersh) {
            refersh = false;
            return 1;
        }
        return pageIndex + 1;
    }
}
