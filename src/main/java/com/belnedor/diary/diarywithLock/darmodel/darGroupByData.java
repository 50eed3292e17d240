/*
 * Holds one group of notes: a text label in GroupByValue and the notes under it. The list starts
 * empty, so it is never null unless a caller passes null to the setter.
 */
package com.belnedor.diary.diarywithLock.darmodel;

import java.util.ArrayList;

public class darGroupByData {

    private String GroupByValue;
    private ArrayList<darNotesMaster> notesMasterArrayList = new ArrayList<>();

    public ArrayList<darNotesMaster> getNotesMasterArrayList() {
        return notesMasterArrayList;
    }

    public void setNotesMasterArrayList(ArrayList<darNotesMaster> notesMasterArrayList) {
        // The list passed in is kept by reference, so later changes the caller makes to it also
        // show here.
        this.notesMasterArrayList = notesMasterArrayList;
    }

    public String getGroupByValue() {
        return GroupByValue;
    }

    public void setGroupByValue(String groupByValue) {
        GroupByValue = groupByValue;
    }

}
