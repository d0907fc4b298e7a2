package com.sollalix.kalyani.activity.main;

/**
 * One entry of the navigation list.
 */
public class PageData {

    private final String name;

    public PageData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
