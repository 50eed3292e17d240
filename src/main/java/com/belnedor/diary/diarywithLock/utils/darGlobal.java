/*
 * Static helpers for dates, images, fonts and on-screen messages. getCurrentDateTime and
 * getformatDateTime write dates in the shared insertInDatabase_DateFormate pattern. stringToDate
 * reads that pattern back into milliseconds, and getWeekStartEndDate, getMonth and getYear build
 * their labels on top of it. convertBitmapToByte and convertByteToImage convert between Bitmaps
 * and JPEG bytes, and createVideoThumbnail makes a 200x200 frame from a video Uri. The remaining
 * helpers show Snackbars, Toasts and logs, or darken a colour.
 */
package com.belnedor.diary.diarywithLock.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnedor.diary.diarywithLock.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class darGlobal {

    /**
     * The write and parse sides share this pattern, so changing it stops stringToDate from reading
     * strings written earlier. Month names follow the default locale.
     */
    public static SimpleDateFormat insertInDatabase_DateFormate = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss.SSS");
    public static SimpleDateFormat sdf_date = new SimpleDateFormat("dd");
    public static SimpleDateFormat sdf_month = new SimpleDateFormat("MMMM");
    public static SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy");

    public static SimpleDateFormat sdf_time = new SimpleDateFormat("hh:mm aa");
    public static SimpleDateFormat sdf_full_date = new SimpleDateFormat("MMMM dd, yyyy");
    public static SimpleDateFormat sdf_day_time = new SimpleDateFormat("EEE, hh:mm aa");

    public static String share_FormatDate = "dd MMMM yyyy HH:mm:ss aa";
    public static String displayformatDate = "dd MMMM yyyy";
    public static String custom_sdf1 = "MMM dd, yyyy.";
    public static String custom_sdf2 = "yyyy: MMMM dd";
    public static String custom_sdf3 = "dd, MMM yyyy";
    public static String custom_sdf4 = "MMM dd, yyyy";
    public static String custom_sdf5 = "dd MMM yyyy";
    public static String custom_sdf6 = "MMM yyyy";
    public static String custom_sdf7 = "MMMM yyyy";
    public static String custom_sdf8 = "MMMM dd, yy";
    public static String custom_sdf9 = "MMMM dd - yy";
    public static String custom_sdf10 = "MMM, yy";
    public static String custom_sdf11 = "MMM - yy";
    public static String custom_sdf12 = "yyyy: MMM dd";
    public static String custom_sdf13 = "yy: MMMM dd";
    public static String custom_sdf14 = "yy: MMM dd";


    /**
     * Month is zero-based, as in Calendar, so (2020, 2, 4, "dd MMM yyyy") gives "04 Mar 2020" in
     * an English locale. setTimeInMillis(0) runs first, so the time of day left on the date is the
     * epoch's local time, not the current time.
     */
    public static String displayformatDate(int year, int month, int day, String format) {

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(0);
        cal.set(year, month, day);
        Date date = cal.getTime();
        SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
        String formattedDate = mDateFormat.format(date);
        return formattedDate;
    }

    /*Get Current Date*/
    public static String getCurrentDate(String format) {
        // A new formatter is built from the given pattern on each call; for example, "yyyy" yields
        // just the current year.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat mDateFormat = new SimpleDateFormat(format);
        String formattedDate = mDateFormat.format(c.getTime());

        return formattedDate;
    }

    /*Get Current Date and Time*/
    public static String getCurrentDateTime() {
        Calendar c = Calendar.getInstance();
        // The result is in the form stringToDate parses back.
        String formattedDate = insertInDatabase_DateFormate.format(c.getTime());
        return formattedDate;
    }

    /**
     * Returns epoch milliseconds as a double. If parsing fails, it prints the stack trace and
     * returns 0, so callers get the epoch instead of an error.
     */
    public static double stringToDate(String Date1) {
        /*STRING CONVERTED TO TIME FORMAT*/
        long timeInMilliseconds = 0;
        try {
            Date date = insertInDatabase_DateFormate.parse(Date1);
            timeInMilliseconds = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInMilliseconds;
    }

    /**
     * Returns the locale's week around the stored date. With Sunday as first day, a Wednesday
     * shifts back (4 - 1 + 7) % 7 = 3 days, giving for example "Mar 01, 2020 - Mar 07, 2020".
     */
    public static String getWeekStartEndDate (String formattedDate) {

        Calendar cal = Calendar.getInstance();
        // Because a string that fails to parse becomes 0 here, such input yields the week around
        // the epoch.
        cal.setTimeInMillis((long) stringToDate(formattedDate));

        Calendar first = (Calendar) cal.clone();
        // DAY_OF_WEEK runs from 1 to 7, and adding 7 before % 7 keeps the shift between 0 and 6.
        // With Monday as first day, a Sunday goes back (1 - 2 + 7) % 7 = 6 days.
        first.add(Calendar.DAY_OF_WEEK, -((first.get(Calendar.DAY_OF_WEEK)-first.getFirstDayOfWeek()+7)%7));

        Calendar last = (Calendar) first.clone();
        // add carries into the month and year, so a week that starts on Dec 29 ends on Jan 04 of
        // the next year.
        last.add(Calendar.DAY_OF_YEAR, 6);

        SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");

        darGlobal.printLog(df.format(first.getTime()), " - "+df.format(last.getTime()));

        return df.format(first.getTime()) + " - "+df.format(last.getTime());
    }

    public static String getMonth(String formattedDate) {
        DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy");
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the double from
        // stringToDate is formatted directly. Unparseable input therefore shows the epoch's month.
        String month = monthFormat.format(stringToDate(formattedDate));
        return month;
    }

    public static String getYear(String formattedDate) {
        DateFormat yearFormat = new SimpleDateFormat("yyyy");
        String year = yearFormat.format(stringToDate(formattedDate));
        return year;
    }

    /**
     * Returns null for a null bitmap; otherwise returns JPEG bytes at quality 60, which lose any
     * transparency.
     */
    public static byte[] convertBitmapToByte(Bitmap imageBitmap) {
        byte[] image = null;
        if (imageBitmap == null) {
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            image = baos.toByteArray();
        }
        return image;
    }

    /**
     * Unlike displayformatDate, the time of day is not reset, so the current time is kept. The
     * result is in the stored pattern that stringToDate reads.
     */
    public static String getformatDateTime(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        Date date = cal.getTime();
        String formattedDate = insertInDatabase_DateFormate.format(date);
        return formattedDate;
    }

    /**
     * Returns the millisecond count as decimal text; longToCustomDate parses such text back and
     * formats it.
     */
    public static String getformatDateTimeInMilliseconds(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        return String.valueOf(cal.getTimeInMillis());
    }

    public static String longToCustomDate(String long_Date, SimpleDateFormat sdf_format) {
        // Text that is not a number throws NumberFormatException, and this method does not catch
        // it.
        long date = Long.parseLong(long_Date);
        Date graph_date = new Date(date);
        String formated_Notes_date = sdf_format.format(graph_date);
        return formated_Notes_date;
    }

    /**
     * Font file names. Entry 0 matches the default returned by darSessionManager.getFontType.
     */
    public static String[] fontsType = {
            "Roboto-Regular.ttf",
            "ASVCodarLTLight.ttf",
            "b-mashhad.ttf",
            "FrutigerLTArabic.ttf",
            "helveticaneue-light.ttf",
            "MitraLTBold.ttf",
            "Felipa-Regular.ttf",
            "Handlee-Regular.ttf",
            "Yesteryear-Regular.ttf",
            "Lotus-Light.ttf",
    };

    public static Bitmap createVideoThumbnail(Context context, Uri selectedImageUri) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediametadataretriever = new MediaMetadataRetriever();
        try {
            mediametadataretriever.setDataSource(context, selectedImageUri);
            // A negative time asks the retriever for a representative frame, not one at a set
            // position.
            bitmap = mediametadataretriever.getFrameAtTime(-1);
            if (bitmap != null) {
                // Crops the frame to 200x200 around its centre; OPTIONS_RECYCLE_INPUT frees the
                // full-size frame.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, 200, 200, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        } catch (Throwable throwable) {
            // Any failure, including a bad Uri or source, yields null instead of an exception.
            bitmap = null;
        } finally {
            try {
                // Runs on every path to free the retriever; an exception from release is ignored.
                mediametadataretriever.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public static Bitmap convertByteToImage(byte[] img) {
        ByteArrayInputStream imageStream = new ByteArrayInputStream(img);
        // BitmapFactory returns null when the bytes do not decode to an image.
        return BitmapFactory.decodeStream(imageStream);
    }

    public static void snackErrorMessage(Activity c, String message) {
        // The activity's content root serves as the Snackbar anchor. Unlike showSnackBarMessage,
        // this one uses a red background.
        Snackbar snackbar = Snackbar.make(c.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.RED);
        // snackbar_text is the design library's id for the message TextView, which lets the text
        // colour be changed.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public static void showSnackBarMessage(Activity c, String message) {
        Snackbar snackbar = Snackbar.make(c.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(Color.DKGRAY);
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    public static void printLog(String key, String value) {
        // Logs at error level, with "=====" appended to the tag and "====" put before the value.
        Log.e(key + "=====", "====" + value);
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static int darkenColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Cuts brightness by 20%; for example, a value of 1.0 becomes 0.8.
        // Color.HSVToColor(float[]) gives a fully opaque colour, so any alpha in the input is
        // dropped.
        hsv[2] *= 0.8f; // value component
        color = Color.HSVToColor(hsv);
        return color;
    }
}
