/*
 * Binds a sticker row whose LinearLayout root contains one SimpleDraweeView. inflate builds
 * Layout.row_sticker_new and passes it to bind. bind requires only the sdvSticker child and throws
 * a NullPointerException naming that id when it is absent.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class StickerRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Points to the same LinearLayout as rootView, because bind passes the root for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final SimpleDraweeView sdvSticker;

    /**
     * The argument order differs from the field order: the drawee comes second and the container
     * third.
     */
    private StickerRowBinding2(@NonNull LinearLayout linearLayout, @NonNull SimpleDraweeView simpleDraweeView, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.container = linearLayout2;
        this.sdvSticker = simpleDraweeView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static StickerRowBinding2 bind(@NonNull View view) {
        int i = ViewIds.sdvSticker;
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(view, i);
        if (simpleDraweeView != null) {
            // The root is cast once and used as both root and container, so bind needs the row's
            // LinearLayout root or it throws ClassCastException.
            LinearLayout linearLayout = (LinearLayout) view;
            return new StickerRowBinding2(linearLayout, simpleDraweeView, linearLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static StickerRowBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The row is inflated without attaching it, then added by hand when attachToParent is
        // true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(Layout.row_sticker_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
