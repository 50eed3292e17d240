/*
 * Holds one image record: an id string, the raw image bytes and a notes id string. Every field is
 * set and read through plain getters and setters, with no checks.
 */
package com.belnedor.diary.diarywithLock.darmodel;

public class darImageMaster {

    private String imageId;

    private byte[] eventImage;

    private String notesId;

    public byte[] getEventImage() {
        return eventImage;
    }

    /**
     * The array is kept by reference, not copied, so changes to the caller's array also show in
     * this record.
     */
    public void setEventImage(byte[] eventImage) {
        this.eventImage = eventImage;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getNotesId() {
        return notesId;
    }

    public void setNotesId(String notesId) {
        this.notesId = notesId;
    }

}
