/*
 * Stand-in for the image slider library's view (not served by the registry). It shows one page per
 * slide, the first one visible; each page carries its URL as its content description and shows a
 * plain placeholder until its image has loaded (only where the network allows).
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

public class ImageSlider extends FrameLayout {

    public ItemClickListener itemClickListener;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageList(List<SlideModel> images) {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setBackgroundColor(Color.rgb(96, 125, 139));
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setContentDescription(images.get(i).imageUrl);
            // Only page one ever shows; the library's slider swipes between pages.
            page.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            load(page, images.get(i).imageUrl);
        }
    }

    /**
     * Never invoked here; the library calls it on a tap.
     */
    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    private void load(ImageView page, String url) {
        Thread loader = new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    page.post(() -> page.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // No network: the placeholder stays.
            }
        });
        loader.setDaemon(true);
        loader.start();
    }
}
