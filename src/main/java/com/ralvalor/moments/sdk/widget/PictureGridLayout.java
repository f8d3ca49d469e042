/*
 * Shows a post's pictures as a grid of thumbnails. A single picture is sized from its own
 * dimensions, four pictures form two columns, and other counts use three columns of equal squares.
 * setPictures clears the grid, chooses the layout and inflates one item view per picture. Each
 * image is loaded through showImageSmall, and a tap opens the gallery at that picture's index
 * using the list kept in pictureList. The cell size comes from the display width at construction,
 * so the Context must be an Activity.
 */
package com.ralvalor.moments.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvalor.moments.sdk.Navigation;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.utils.MomentImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureGridLayout extends GridLayout {
    /**
     * Side of each square cell in pixels, computed once in initView.
     */
    private int pictureSize;
    /**
     * Last list given to setPictures; the click handlers read it when opening the gallery.
     */
    ArrayList<ImageBean> pictureList;

    public PictureGridLayout(Context context) {
        super(context);
        initView(context);
    }

    public PictureGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Throws ClassCastException if the view is created with a non-Activity context.
        Activity activity = (Activity) context;

        WindowManager wm = activity.getWindowManager();
        int margin = (int) context.getResources().getDimension(R.dimen.moments_topic_gridphoto_leftmargin);
        int spacing = (int) context.getResources().getDimension(R.dimen.moments_topic_gridphoto_margin);
        // Fits three cells across the screen; e.g. width 1080, margin 30, spacing 10 gives (1080 -
        // 60 - 10) / 3 = 336.
        pictureSize = (wm.getDefaultDisplay().getWidth() - 2 * margin - spacing) / 3;
        setRowCount(3);

    }

    public void setPictures(final Context context, final List<ImageBean> pictures) {
        // Clearing first means an earlier post's thumbnails never remain, even when the grid is
        // then hidden.
        removeAllViews();
        if (pictures == null) {
            setVisibility(GONE);
            return;
        }
        // The caller must pass an ArrayList, or this cast throws ClassCastException.
        pictureList = (ArrayList<ImageBean>) pictures;
        if (pictures.size() == 4) {
            setColumnCount(2);
        } else {
            setColumnCount(3);
        }
        switch (pictures.size()) {
            case 0:
                setVisibility(GONE);
                break;
            // A lone picture keeps its own aspect ratio instead of using a square cell.
            case 1:
                setVisibility(VISIBLE);
                final View layout1 = LayoutInflater.from(context).inflate(R.layout.moments_griditem_imageview, null);
                final ImageView imageview = layout1.findViewById(R.id.imageview);
                // An item inflated with a null root has no layout params until addView supplies
                // them, so setReSizeImage must run after this call.
                addView(layout1);
                setReSizeImage(context,layout1, imageview, pictures.get(0));
                imageview.setOnClickListener((view) -> {
                    intentToGallery(context,0);
                });
                break;
            default:
                setVisibility(VISIBLE);
                for (int i = 0; i < pictures.size(); i++) {
                    // Copied so each listener opens its own position rather than the loop's final
                    // value.
                    final int index = i;
                    ImageBean imageBean = pictures.get(i);
                    View layout = LayoutInflater.from(context).inflate(R.layout.moments_griditem_imageview, null);
                    final ImageView imageviews = layout.findViewById(R.id.imageview);
                    addView(layout);

                    layout.getLayoutParams().width = pictureSize;
                    layout.getLayoutParams().height = pictureSize;

                    // Glide refuses loads for a finishing or destroyed Activity. Returning here
                    // also skips every remaining picture. isDestroyed only exists from API 17.
                    if (context == null || ((Activity) context).isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed())) {
                        return;
                    }
                    String thumbnailPath = MomentImageUtil.getThumbnail(imageBean.getPath(), pictureSize, pictureSize);

                    showImageSmall(context, thumbnailPath, imageviews);
                    imageviews.setOnClickListener((view) -> {
                        intentToGallery(context,index);
                    });
                }
                break;
        }
    }

    public void showImageSmall(Context context, String imagePath, ImageView imageview) {
        // Loads asynchronously, caching on disk, and shows the default picture while loading and
        // on failure.
        Glide.with(context)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.moments_img_pic_default)
                .error(R.drawable.moments_img_pic_default)
                .into(imageview);
    }

    private void intentToGallery(Context context,int index) {
        Navigation.navigationGallery(context, index, pictureList);
    }

    public void setReSizeImage(Context mContext, View layout, ImageView iv, ImageBean imageBean) {
        //原型大小
        int max_photo_width = (int) mContext.getResources().getDimension(R.dimen.moments_max_photo_width);
        int min_photo_width = (int) mContext.getResources().getDimension(R.dimen.moments_min_photo_width);

        int imageWith = imageBean.getWidth();
        int imageHeight = imageBean.getHeight();

        // Caps the longer side at the maximum and scales the other to keep the ratio; e.g.
        // 2000x1000 with a maximum of 600 gives 600x300.
        if (imageHeight < imageWith) {
            layout.getLayoutParams().width = imageWith > max_photo_width ? max_photo_width : imageWith;
            layout.getLayoutParams().height = imageHeight * layout.getLayoutParams().width / imageWith;
        } else {
            layout.getLayoutParams().height = imageHeight > max_photo_width ? max_photo_width : imageHeight;
            layout.getLayoutParams().width = imageWith * layout.getLayoutParams().height / imageHeight;
        }

        float scale = (float) layout.getLayoutParams().height / layout.getLayoutParams().width;
        // Extreme shapes are clamped; e.g. 300x1500 has scale 5, so its width becomes the minimum.
        if (scale > 4.0f) {
            layout.getLayoutParams().width = min_photo_width;
        } else if (scale < 0.25) {
            layout.getLayoutParams().height = min_photo_width;
        }
        String thumbnailPath;
        // Only .jpg paths go through the thumbnail helper; other files load from their original
        // path.
        if (imageBean.getPath().endsWith(".jpg")) {
            thumbnailPath = MomentImageUtil.getThumbnail(imageBean.getPath(), layout.getLayoutParams().width, layout.getLayoutParams().height);
        } else {
            thumbnailPath = imageBean.getPath();
        }
        showImageSmall(mContext, thumbnailPath, iv);
    }
}
