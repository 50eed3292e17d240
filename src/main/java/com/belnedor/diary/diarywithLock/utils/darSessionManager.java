/*
 * Reads and writes user settings in one private SharedPreferences file named by the app_name
 * string. The constructor stores the preferences and their editor in static fields. So the static
 * search-history methods use whichever instance was built last, and they work only after at least
 * one instance exists. Each save method commits at once. Each getter falls back to a default: new
 * user true, font size 20, theme colorPrimary for both colours, "Roboto-Regular.ttf", PIN lock
 * false, darGlobal.displayformatDate, empty password and email, and sort values 0.
 */
package com.belnedor.diary.diarywithLock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.afollestad.materialdialogs.util.DialogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnedor.diary.diarywithLock.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class darSessionManager extends Activity {

    /**
     * Used to resolve the theme's colorPrimary, the default in getBackgroundColor and
     * getFontColor.
     */
    Context context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * Static, so constructing any instance replaces these for all instances and static callers.
     */
    static SharedPreferences pref;
    public static SharedPreferences.Editor editor;

    public static final String DATE_CREATED = "dateCreated";
    public static final String DATE_UPDATED = "dateUpdated";

    public final static String NONE = "none";
    public final static String MONTHLY_EXPAND = "monthly_expand";
    public final static String MONTHLY_COLLAPSE = "monthly_collapse";
    public final static String WEEK = "week";

    public darSessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(context.getString(R.string.app_name), PRIVATE_MODE);
        editor = pref.edit();
    }

    public static final String IS_NEW_USER = "isNewUser";

    public void saveIsNewUser(boolean value) {
        editor.putBoolean(IS_NEW_USER, value);
        // commit() writes synchronously before returning; its boolean result is ignored here.
        editor.commit();
    }

    public boolean isNewUser() {
        // Returns true until a value has been saved.
        return pref.getBoolean(IS_NEW_USER, true);
    }

    public static final String FONT_SIZE = "fontSize";

    public void saveFontSize(int value) {
        editor.putInt(FONT_SIZE, value);
        editor.commit();
    }

    public int getFontSize() {
        return pref.getInt(FONT_SIZE, 20);
    }

    public static final String BACKGROUND_COLOR = "BACKGROUND_COLOR";

    public void saveBackgroundColor(int value) {
        editor.putInt(BACKGROUND_COLOR, value);
        editor.commit();
    }

    public int getBackgroundColor() {
        // Resolved from the context's theme on each call and used only when no colour has been
        // saved.
        int primaryPreselect = DialogUtils.resolveColor(context, R.attr.colorPrimary);
        return pref.getInt(BACKGROUND_COLOR, primaryPreselect);
    }

    public static final String FONT_COLOR = "FONT_COLOR";

    public void saveFontColor(int value) {
        editor.putInt(FONT_COLOR, value);
        editor.commit();
    }

    public int getFontColor() {
        int primaryPreselect = DialogUtils.resolveColor(context, R.attr.colorPrimary);
        return pref.getInt(FONT_COLOR, primaryPreselect);
    }

    public static final String FONT_TYPE = "FONT_TYPE";

    public void saveFontType(String value) {
        editor.putString(FONT_TYPE, value);
        editor.commit();
    }

    public String getFontType() {
        return pref.getString(FONT_TYPE, "Roboto-Regular.ttf");
    }

    public static final String PIN_LOCK = "pinLock";

    public void savePinLock(boolean value) {
        editor.putBoolean(PIN_LOCK, value);
        editor.commit();
    }

    public boolean getPinLock() {
        return pref.getBoolean(PIN_LOCK, false);
    }

    public static final String DATE_FORMAT = "dateFormat";

    public void saveDateFormat(String value) {
        editor.putString(DATE_FORMAT, value);
        editor.commit();
    }

    public String getDateFormat() {
        // The default is the "dd MMMM yyyy" pattern from darGlobal.
        return pref.getString(DATE_FORMAT, darGlobal.displayformatDate);
    }

    public static final String PASSWORD = "password";

    public void savePassword(String value) {
        editor.putString(PASSWORD, value);
        editor.commit();
    }

    public String getPassword() {
        // Returns an empty string when nothing has been saved.
        return pref.getString(PASSWORD, "");
    }

    public static final String EMAIL = "email";

    public void saveEmail(String value) {
        editor.putString(EMAIL, value);
        editor.commit();
    }

    public String getEmail() {
        return pref.getString(EMAIL, "");
    }

    public static final String SORT_BY_DATE = "sort_by_date";

    public void saveSortByDate(int value) {
        editor.putInt(SORT_BY_DATE, value);
        editor.commit();
    }

    public int getSortByDate() {
        return pref.getInt(SORT_BY_DATE, 0);
    }

    public static final String SORT_TYPE = "sort_type";

    public void saveSortType(int value) {
        editor.putInt(SORT_TYPE, value);
        editor.commit();
    }

    public int getSortType() {
        return pref.getInt(SORT_TYPE, 0);
    }

    public String getSortingType () {
        // Joins the two ints as digits, so sort-by-date 1 and sort type 0 give "10", and two
        // unsaved values give "00".
        String sortingType = pref.getInt(SORT_BY_DATE, 0) + "" +  pref.getInt(SORT_TYPE, 0);

        return sortingType;
    }

    /*Share PREFERENCES*/
    public static final String SEARCH_HISTORY = "searchHistory";

    //a method to set/save the array list value into the pref
    public static void save_SearchedHistory(ArrayList<String> searchedHistoryList) {
        Gson gson = new Gson();
        String json = gson.toJson(searchedHistoryList);
        editor.putString(SEARCH_HISTORY, json);
        editor.commit();
    }

    //conversion of the saved json string back to an array list
    public static ArrayList<String> get_SearchedHistory(Context context) {
        Gson gson = new Gson();
        // When nothing has been saved, the empty default makes Gson return null, so callers must
        // check for null.
        String json = pref.getString(SEARCH_HISTORY, "");
        // The anonymous TypeToken subclass keeps the element type String, so Gson builds an
        // ArrayList<String>.
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        ArrayList<String> searchHistoryList = gson.fromJson(json, type);
        return searchHistoryList;
    }
}
