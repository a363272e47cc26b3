package com.example.shulu.bean;

import java.util.List;

/**
 * One page of a paged list: its items and whether no page follows.
 */
public class Page<T> {
    private List<T> result;
    private boolean lastPage;

    public List<T> getResult() {
        return result;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}
