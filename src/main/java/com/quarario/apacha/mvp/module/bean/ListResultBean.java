/*
 * Generic page wrapper. Gson fills results with T objects only when the caller passes the full
 * parameterized type; otherwise the items come back as maps.
 */
package com.quarario.apacha.mvp.module.bean;

import java.util.List;

/**
 * One page of a list endpoint: {"count":n,"next":url,"previous":url,"results":[...]}. count is
 * the total over all pages.
 */
public class ListResultBean<T> {

    /**
     * Because count covers all pages, the number of pages is count divided by the page size,
     * rounded up. For example, 45 items at 20 per page gives 3 pages.
     */
    private int count;
    private String next;
    private String previous;
    private List<T> results;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public List<T> getResults() {
        return results;
    }

    public void setResults(List<T> results) {
        this.results = results;
    }
}
