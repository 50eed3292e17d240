/*
 * Holds one diary note: id, title, description, created and updated date strings, month, year and
 * week strings, and an optional list of image records. Each field is stored exactly as given, with
 * no parsing, checks or defaults. Every field starts as null, including the image list.
 */
package com.belnedor.diary.diarywithLock.darmodel;

import java.util.ArrayList;

public class darNotesMaster {

    private String notesID;
    private String notesTitle;
    private String notesDescription;
    /**
     * Kept as text; darGlobal.stringToDate turns a string in the insertInDatabase_DateFormate
     * pattern back into epoch milliseconds.
     */
    private String notesCreatedDate;
    /**
     * The capitalised field name is the one read and written by getNotesUpdatedDate and
     * setNotesUpdatedDate.
     */
    private String NotesUpdatedDate;

    private String notesMonth;
    private String notesYear;
    private String notesWeek;

    /**
     * Stays null until setImageMasterArrayList is called, unlike the list in darGroupByData, which
     * starts empty. Callers must check for null before iterating.
     */
    private ArrayList<darImageMaster> imageMasterArrayList;

    public ArrayList<darImageMaster> getImageMasterArrayList() {
        return imageMasterArrayList;
    }

    public void setImageMasterArrayList(ArrayList<darImageMaster> imageMasterArrayList) {
        this.imageMasterArrayList = imageMasterArrayList;
    }

    public String getNotesUpdatedDate() {
        return NotesUpdatedDate;
    }

    public void setNotesUpdatedDate(String notesUpdatedDate) {
        NotesUpdatedDate = notesUpdatedDate;
    }

    public String getNotesID() {
        return notesID;
    }

    public void setNotesID(String notesID) {
        this.notesID = notesID;
    }

    public String getNotesCreatedDate() {
        return notesCreatedDate;
    }

    public void setNotesCreatedDate(String notesCreatedDate) {
        this.notesCreatedDate = notesCreatedDate;
    }

    public String getNotesMonth() {
        return notesMonth;
    }

    public void setNotesMonth(String notesMonth) {
        this.notesMonth = notesMonth;
    }

    public String getNotesYear() {
        return notesYear;
    }

    public void setNotesYear(String notesYear) {
        this.notesYear = notesYear;
    }

    public String getNotesWeek() {
        return notesWeek;
    }

    public void setNotesWeek(String notesWeek) {
        this.notesWeek = notesWeek;
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public void setNotesTitle(String notesTitle) {
        this.notesTitle = notesTitle;
    }

    public String getNotesDescription() {
        return notesDescription;
    }

    public void setNotesDescription(String notesDescription) {
        this.notesDescription = notesDescription;
    }

}
