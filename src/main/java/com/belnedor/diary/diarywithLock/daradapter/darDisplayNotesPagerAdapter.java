/*
 * PagerAdapter that turns each darNotesMaster in a list into a full page showing the date, day and
 * time, the description and a horizontal strip of image thumbnails. The list is kept in a public
 * static field, so every instance pages through the list given to the most recent constructor. The
 * font size is read once when the adapter is built. Colour, typeface, background and date format
 * are read from darSessionManager each time a page is created. Tapping a thumbnail decodes its
 * bytes again and passes the bitmap to darImagesDialog through that class's static field before
 * starting it.
 */
package com.belnedor.diary.diarywithLock.daradapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnedor.diary.diarywithLock.R;
import com.belnedor.diary.diarywithLock.darImagesDialog;
import com.belnedor.diary.diarywithLock.darlocaldatabase.darNotesData;
import com.belnedor.diary.diarywithLock.darmodel.darNotesMaster;
import com.belnedor.diary.diarywithLock.utils.darGlobal;
import com.belnedor.diary.diarywithLock.utils.darSessionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class darDisplayNotesPagerAdapter extends PagerAdapter {
    /**
     * Replaced by every constructor call; getCount and instantiateItem both read it, so an empty
     * list gives zero pages.
     */
    public static ArrayList<darNotesMaster> arr_NotesMaster;
    private darNotesData dbHelper;
    private Context context;
    // Declare Variables
    private LayoutInflater inflater;
    /**
     * Read only in the constructor, so a changed font size shows only after a new adapter is
     * created.
     */
    private int fontSize;
    private darSessionManager sessionManager;

    public darDisplayNotesPagerAdapter(Context context, ArrayList<darNotesMaster> arr_NotesMaster) {
        this.context = context;
        darDisplayNotesPagerAdapter.arr_NotesMaster = arr_NotesMaster;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sessionManager = new darSessionManager(context);
        dbHelper = new darNotesData(context);
        fontSize = sessionManager.getFontSize();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arr_NotesMaster.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the View that instantiateItem returned, so comparing identity is
        // enough to match a view to its page.
        return view == object;
    }

    /**
     * Undoes the addView in instantiateItem; ViewPager calls this for pages that have moved out of
     * its kept range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the page view from ViewPager
        container.removeView((View) object);

    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {

        // Declare Variables
        TextView tv_date, tv_dayTime, tv_notesDescription;
        TextView tv_notesImageCount, tv_notesVideoCount;
        LinearLayout lnr_image_list;
        HorizontalScrollView hs_images;
        final LinearLayout linearLayoutContainer;

        // Inflated without a parent and added to the container by hand near the end of this
        // method, as PagerAdapter requires.
        View view = inflater.inflate(R.layout.darrow_display_notes, null);
        linearLayoutContainer = (LinearLayout) view.findViewById(R.id.containerLinear);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_dayTime = (TextView) view.findViewById(R.id.tv_dayTime);
        tv_notesDescription = (TextView) view.findViewById(R.id.tv_notesDescription);
        tv_notesImageCount = (TextView) view.findViewById(R.id.tv_notesImageCount);
        tv_notesVideoCount = (TextView) view.findViewById(R.id.tv_notesVideoCount);
        lnr_image_list = (LinearLayout) view.findViewById(R.id.lnr_image_list);
        hs_images = (HorizontalScrollView) view.findViewById(R.id.hs_images);
        tv_notesDescription.setTextSize(fontSize);
        tv_notesImageCount.setTextSize(fontSize);
        tv_notesVideoCount.setTextSize(fontSize);
        tv_notesDescription.setTextColor(sessionManager.getFontColor());
        tv_notesDescription.setHintTextColor(sessionManager.getFontColor());
        tv_notesDescription.setTypeface(Typeface.createFromAsset(context.getAssets(), sessionManager.getFontType()));
        linearLayoutContainer.setBackgroundColor(sessionManager.getBackgroundColor());

        // The same creation timestamp is formatted twice: once with the user's date-format pattern
        // and once with darGlobal.sdf_day_time.
        tv_date.setText(darGlobal.longToCustomDate(arr_NotesMaster.get(position).getNotesCreatedDate(),
                new SimpleDateFormat(sessionManager.getDateFormat())));
        tv_dayTime.setText(darGlobal.longToCustomDate(arr_NotesMaster.get(position).getNotesCreatedDate(),
                darGlobal.sdf_day_time));
        tv_notesDescription.setText(arr_NotesMaster.get(position).getNotesDescription());

        // A note with no images hides both the strip and the count. Otherwise the count reads as
        // the notes_images string plus the number, for example with a space and then "3" for three
        // images, and one thumbnail is added per image in list order.
        if (arr_NotesMaster.get(position).getImageMasterArrayList().size() == 0) {
            hs_images.setVisibility(View.GONE);
            tv_notesImageCount.setVisibility(View.GONE);
        } else {
            tv_notesImageCount.setText(context.getString(R.string.notes_images) + " " + arr_NotesMaster.get(position).getImageMasterArrayList().size());
            hs_images.setVisibility(View.VISIBLE);
            tv_notesImageCount.setVisibility(View.VISIBLE);
            lnr_image_list.removeAllViews();
            for (int i = 0; i < arr_NotesMaster.get(position).getImageMasterArrayList().size(); i++) {
                rowForImages(lnr_image_list, arr_NotesMaster.get(position).getImageMasterArrayList().get(i).getEventImage());
            }
        }

        // Add the page view to ViewPager
        container.addView(view);

        // ViewPager hands this same view back to isViewFromObject and destroyItem as the page's
        // key.
        return view;
    }

    /**
     * Decodes the stored bytes into a bitmap for the thumbnail. If decoding or setup throws, the
     * exception is printed and the row is still added to the strip. The tap handler decodes the
     * same bytes again and sets darImagesDialog.bitmap before starting the dialog activity, so the
     * full image comes from the original bytes rather than the thumbnail view.
     */
    private void rowForImages(LinearLayout lnr_image_list, final byte[] notesImage) {
        final ImageView iv_notesImage;
        View view = inflater.inflate(R.layout.darrow_image_thumbnail, null);
        try {
            iv_notesImage = (ImageView) view.findViewById(R.id.iv_notesImage);

            iv_notesImage.setImageBitmap(darGlobal.convertByteToImage(notesImage));
            iv_notesImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, darImagesDialog.class);
                    darImagesDialog.bitmap = darGlobal.convertByteToImage(notesImage);
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        lnr_image_list.addView(view);

    }

    private void rowForVideos(LinearLayout lnr_video_list, String filePath) {
        final ImageView iv_notesImage;
        View view = inflater.inflate(R.layout.darrow_image_thumbnail, null);
        try {
            iv_notesImage = (ImageView) view.findViewById(R.id.iv_notesImage);

            iv_notesImage.setImageBitmap(darGlobal.createVideoThumbnail(context, Uri.parse(filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        lnr_video_list.addView(view);

    }
}
