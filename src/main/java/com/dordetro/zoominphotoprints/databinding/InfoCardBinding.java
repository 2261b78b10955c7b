package com.dordetro.zoominphotoprints.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.ViewIds;

/**
 * The constructor is private, so instances come only from bind, which makes sure every child
 * exists.
 */
public final class InfoCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final SimpleDraweeView sdvBanner;

    @NonNull
    public final VideoView videoBanner;

    private InfoCardBinding(@NonNull CardView cardView, @NonNull ImageView imageView, @NonNull SimpleDraweeView simpleDraweeView, @NonNull VideoView videoView) {
        this.rootView = cardView;
        this.ivInfo = imageView;
        this.sdvBanner = simpleDraweeView;
        this.videoBanner = videoView;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * i always holds the id being looked up, so the failure message names the first missing child.
     * The VideoView is found under ViewIds.sdvBanner1 and stored as videoBanner.
     */
    @NonNull
    public static InfoCardBinding bind(@NonNull View view) {
        int i = ViewIds.ivInfo;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds.sdvBanner;
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, i);
            if (simpleDraweeView != null) {
                i = ViewIds.sdvBanner1;
                VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, i);
                if (videoView != null) {
                    // The passed view itself becomes the root and must be a CardView, or the cast
                    // throws ClassCastException.
                    return new InfoCardBinding((CardView) view, imageView, simpleDraweeView, videoView);
                }
            }
        }
        // Thrown only after a lookup returns null; the id is turned into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

}
