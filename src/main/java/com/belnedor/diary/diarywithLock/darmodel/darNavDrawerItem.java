package com.belnedor.diary.diarywithLock.darmodel;

/**
 * One row of the navigation drawer.
 */
public class darNavDrawerItem {

    private String title;

    public darNavDrawerItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

}
