package com.belnedor.diary.diarywithLock.darlocaldatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belnedor.diary.diarywithLock.darmodel.darImageMaster;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.util.ArrayList;

/**
 * The notes database: notes_Master holds one row a note, image_Master one row an image of a note,
 * joined by notes_id. Dates are stored as millisecond strings.
 */
public class darNotesData extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "darNotesData.db";

    public static final String TABLE_NOTES = "notes_Master";
    public static final String TABLE_IMAGES = "image_Master";

    public static final String KEY_NOTES_ID = "notes_id";
    public static final String KEY_TITLE = "notes_title";
    public static final String KEY_DESCRIPTION = "notes_description";
    public static final String KEY_CREATED_DATE = "notes_created_date";
    public static final String KEY_UPDATED_DATE = "notes_updated_date";
    public static final String KEY_MONTH = "notes_month";
    public static final String KEY_YEAR = "notes_year";
    public static final String KEY_WEEK = "notes_week";
    public static final String KEY_IMAGE_ID = "image_id";
    public static final String KEY_IMAGE = "event_image";

    private Context context;

    public darNotesData(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NOTES + " (" + KEY_NOTES_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_TITLE + " TEXT, " + KEY_DESCRIPTION + " TEXT, " + KEY_CREATED_DATE + " TEXT, "
                + KEY_UPDATED_DATE + " TEXT, " + KEY_MONTH + " TEXT, " + KEY_YEAR + " TEXT, " + KEY_WEEK + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (" + KEY_IMAGE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NOTES_ID + " INTEGER, " + KEY_IMAGE + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getNotesCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NOTES);
    }

    public int deleteRowData(String table, String whereClause, String[] whereArgs) {
        return getWritableDatabase().delete(table, whereClause, whereArgs);
    }

    /**
     * The rows of table whose column equals value. The caller closes the cursor.
     */
    public Cursor getDataCount(String table, String column, String value) {
        return getReadableDatabase().query(table, null, column + " = ?", new String[]{value}, null, null, null);
    }

    /**
     * Inserts a note without an id and gives it one; otherwise updates the note and replaces its
     * images.
     */
    public void saveNotes(darNotesMaster notesMaster) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, notesMaster.getNotesTitle());
        values.put(KEY_DESCRIPTION, notesMaster.getNotesDescription());
        values.put(KEY_CREATED_DATE, notesMaster.getNotesCreatedDate());
        values.put(KEY_UPDATED_DATE, notesMaster.getNotesUpdatedDate());
        values.put(KEY_MONTH, notesMaster.getNotesMonth());
        values.put(KEY_YEAR, notesMaster.getNotesYear());
        values.put(KEY_WEEK, notesMaster.getNotesWeek());
        db.beginTransaction();
        try {
            if (notesMaster.getNotesID() == null) {
                notesMaster.setNotesID(String.valueOf(db.insert(TABLE_NOTES, null, values)));
            } else {
                String[] whereArgs = {notesMaster.getNotesID()};
                db.update(TABLE_NOTES, values, KEY_NOTES_ID + " = ?", whereArgs);
                db.delete(TABLE_IMAGES, KEY_NOTES_ID + " = ?", whereArgs);
            }
            for (darImageMaster imageMaster : notesMaster.getImageMasterArrayList()) {
                ContentValues imageValues = new ContentValues();
                imageValues.put(KEY_NOTES_ID, notesMaster.getNotesID());
                imageValues.put(KEY_IMAGE, imageMaster.getEventImage());
                imageMaster.setNotesId(notesMaster.getNotesID());
                imageMaster.setImageId(String.valueOf(db.insert(TABLE_IMAGES, null, imageValues)));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Every note with its images, newest first by the date getSortByDate names (0 created, 1
     * updated). The dates are compared as numbers.
     */
    public ArrayList<darNotesMaster> getAllNotes() {
        String sortBy = new darSessionManager(context).getSortByDate() == 0 ? KEY_CREATED_DATE : KEY_UPDATED_DATE;
        ArrayList<darNotesMaster> notesMasterArrayList = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_NOTES, null, null, null, null, null,
                "CAST(" + sortBy + " AS INTEGER) DESC");
        while (cursor.moveToNext()) {
            darNotesMaster notesMaster = new darNotesMaster();
            notesMaster.setNotesID(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTES_ID)));
            notesMaster.setNotesTitle(cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)));
            notesMaster.setNotesDescription(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DESCRIPTION)));
            notesMaster.setNotesCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_CREATED_DATE)));
            notesMaster.setNotesUpdatedDate(cursor.getString(cursor.getColumnIndexOrThrow(KEY_UPDATED_DATE)));
            notesMaster.setNotesMonth(cursor.getString(cursor.getColumnIndexOrThrow(KEY_MONTH)));
            notesMaster.setNotesYear(cursor.getString(cursor.getColumnIndexOrThrow(KEY_YEAR)));
            notesMaster.setNotesWeek(cursor.getString(cursor.getColumnIndexOrThrow(KEY_WEEK)));
            notesMaster.setImageMasterArrayList(getImages(notesMaster.getNotesID()));
            notesMasterArrayList.add(notesMaster);
        }
        cursor.close();
        return notesMasterArrayList;
    }

    private ArrayList<darImageMaster> getImages(String notesId) {
        ArrayList<darImageMaster> imageMasterArrayList = new ArrayList<>();
        Cursor cursor = getDataCount(TABLE_IMAGES, KEY_NOTES_ID, notesId);
        while (cursor.moveToNext()) {
            darImageMaster imageMaster = new darImageMaster();
            imageMaster.setImageId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_IMAGE_ID)));
            imageMaster.setNotesId(notesId);
            imageMaster.setEventImage(cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMAGE)));
            imageMasterArrayList.add(imageMaster);
        }
        cursor.close();
        return imageMasterArrayList;
    }
}
