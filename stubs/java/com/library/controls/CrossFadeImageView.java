/*
 * Stand-in for the outside Android library's network image view
 * (com.library.controls.CrossFadeImageView): an ImageView, inflatable from XML, that loads the
 * image at a URL through universal-image-loader, initialising the loader once when first needed.
 */
package com.library.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CrossFadeImageView extends ImageView {

    private boolean discCacheEnabled = true;

    public CrossFadeImageView(Context context) {
        super(context);
    }

    public CrossFadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Chooses whether later bindImage calls keep the downloaded file on disc. */
    public void setDiscCacheEnabled(boolean enabled) {
        discCacheEnabled = enabled;
    }

    public void bindImage(String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(discCacheEnabled)
                .build();
        loader(getContext()).displayImage(url, this, options);
    }

    private static ImageLoader loader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        synchronized (CrossFadeImageView.class) {
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            }
        }
        return imageLoader;
    }
}
