/*
 * Binds the screen built from the fragment_themed_framed_prints layout: twenty-five views under a
 * ConstraintLayout root. One of them, header, is turned by HeaderToolbarBinding.bind into a nested
 * binding. inflate inflates the layout and hands the root to bind, which resolves every view in a
 * fixed order and stops at the first missing one with a NullPointerException that names it. The
 * resulting fields give callers the containers, lists, search field, toolbar and buttons without
 * further tree searches.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class ThemedFramedPrintsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout btmNew;

    /**
     * Typed as TextView, so callers get only TextView methods. A Button under this id would still
     * pass the cast in bind, since Button extends TextView.
     */
    public final TextView btnCancel;

    public final Button btnContinue;

    public final Button btnDone;

    public final ConstraintLayout constraintFrame;

    public final ConstraintLayout constraintPreview;

    public final ConstraintLayout constraintPreviewColor;

    /**
     * Holds a nested binding object rather than a View. It is built from the view found under the
     * header id.
     */
    public final HeaderToolbarBinding header;

    public final ImageView imgCancelStickerDrawer;

    public final LinearLayout llActions;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerviewEcategory;

    public final LinearLayout recyclerviewEcategoryContainer;

    public final RecyclerView recyclerviewEvent;

    public final RelativeLayout recyclerviewEventContainer;

    public final RecyclerView recyclerviewEventclick;

    /**
     * Typed as SquareRecyclerView. A plain RecyclerView under this id passes the null check but
     * fails the cast when bind assigns it.
     */
    public final SquareRecyclerView recyclerviewEventclickSticker;

    public final RecyclerView rvColors;

    public final RecyclerView rvThemes;

    public final SimpleDraweeView sdvBg;

    /**
     * The edit text and textInputLayout are looked up by separate ids. Both must be present even
     * though the edit text may be nested inside the layout, because the lookup searches the whole
     * tree below the root's children.
     */
    public final TextInputEditText searchEditText;

    public final ScrollView svPreview;

    public final TextInputLayout textInputLayout;

    /**
     * The appcompat Toolbar, not android.widget.Toolbar. A framework Toolbar under this id fails
     * the cast in bind.
     */
    public final Toolbar toolbar;

    public final TextView tvEditPhotoUpgradeInstruction;

    /**
     * Private, and bind is its only caller. bind passes the header already converted to a
     * HeaderToolbarBinding along with twenty-four non-null views.
     */
    private ThemedFramedPrintsBinding(final ConstraintLayout rootView,
                                      final LinearLayout btmNew, final TextView btnCancel, final Button btnContinue,
                                      final Button btnDone, final ConstraintLayout constraintFrame,
                                      final ConstraintLayout constraintPreview,
                                      final ConstraintLayout constraintPreviewColor, final HeaderToolbarBinding header,
                                      final ImageView imgCancelStickerDrawer, final LinearLayout llActions,
                                      final ProgressBar progressBar, final RecyclerView recyclerviewEcategory,
                                      final LinearLayout recyclerviewEcategoryContainer,
                                      final RecyclerView recyclerviewEvent,
                                      final RelativeLayout recyclerviewEventContainer,
                                      final RecyclerView recyclerviewEventclick,
                                      final SquareRecyclerView recyclerviewEventclickSticker,
                                      final RecyclerView rvColors, final RecyclerView rvThemes,
                                      final SimpleDraweeView sdvBg, final TextInputEditText searchEditText,
                                      final ScrollView svPreview, final TextInputLayout textInputLayout,
                                      final Toolbar toolbar, final TextView tvEditPhotoUpgradeInstruction) {
        this.rootView = rootView;
        this.btmNew = btmNew;
        this.btnCancel = btnCancel;
        this.btnContinue = btnContinue;
        this.btnDone = btnDone;
        this.constraintFrame = constraintFrame;
        this.constraintPreview = constraintPreview;
        this.constraintPreviewColor = constraintPreviewColor;
        this.header = header;
        this.imgCancelStickerDrawer = imgCancelStickerDrawer;
        this.llActions = llActions;
        this.progressBar = progressBar;
        this.recyclerviewEcategory = recyclerviewEcategory;
        this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
        this.recyclerviewEvent = recyclerviewEvent;
        this.recyclerviewEventContainer = recyclerviewEventContainer;
        this.recyclerviewEventclick = recyclerviewEventclick;
        this.recyclerviewEventclickSticker = recyclerviewEventclickSticker;
        this.rvColors = rvColors;
        this.rvThemes = rvThemes;
        this.sdvBg = sdvBg;
        this.searchEditText = searchEditText;
        this.svPreview = svPreview;
        this.textInputLayout = textInputLayout;
        this.toolbar = toolbar;
        this.tvEditPhotoUpgradeInstruction = tvEditPhotoUpgradeInstruction;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates fragment_themed_framed_prints with attachToRoot false, so the returned view is that
     * layout's root. With attachToParent true the parent must be non-null, since addView is called
     * on it.
     */
    public static ThemedFramedPrintsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layout.fragment_themed_framed_prints, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout root whose children, or their descendants, carry all twenty-five
     * ids. The root's own id is never matched, because findChildViewById looks only below it.
     */
    public static ThemedFramedPrintsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId:
        {
            // Some id constants use underscore names such as btm_new while the fields use camel
            // case. Which view is found depends only on the id constant, so renaming a field does
            // not change the lookup.
            id = ViewIds.btm_new;
            LinearLayout btmNew = ViewBindings.findChildViewById(rootView, id);
            if (btmNew == null) {
                break missingId;
            }
            id = ViewIds.btnCancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = ViewIds.btnContinue;
            Button btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = ViewIds.btnDone;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }
            id = ViewIds.constraintFrame;
            ConstraintLayout constraintFrame = ViewBindings.findChildViewById(rootView, id);
            if (constraintFrame == null) {
                break missingId;
            }
            id = ViewIds.constraintPreview;
            ConstraintLayout constraintPreview = ViewBindings.findChildViewById(rootView, id);
            if (constraintPreview == null) {
                break missingId;
            }
            id = ViewIds.constraintPreviewColor;
            ConstraintLayout constraintPreviewColor = ViewBindings.findChildViewById(rootView, id);
            if (constraintPreviewColor == null) {
                break missingId;
            }
            id = ViewIds.header;
            // Found as a plain View because its concrete type is left to
            // HeaderToolbarBinding.bind, which wraps it in the nested binding.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before the remaining lookups and nothing here catches what it throws. A failure
            // inside the header's own binding therefore surfaces ahead of any view missing later
            // in this list.
            HeaderToolbarBinding binding_header = HeaderToolbarBinding.bind(header);
            id = ViewIds.imgCancelStickerDrawer;
            ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
            if (imgCancelStickerDrawer == null) {
                break missingId;
            }
            id = ViewIds.llActions;
            LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
            if (llActions == null) {
                break missingId;
            }
            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = ViewIds.recyclerview_ecategory;
            RecyclerView recyclerviewEcategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEcategory == null) {
                break missingId;
            }
            id = ViewIds.recyclerview_ecategory_container;
            LinearLayout recyclerviewEcategoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEcategoryContainer == null) {
                break missingId;
            }
            id = ViewIds.recyclerview_event;
            RecyclerView recyclerviewEvent = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEvent == null) {
                break missingId;
            }
            id = ViewIds.recyclerview_event_container;
            RelativeLayout recyclerviewEventContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventContainer == null) {
                break missingId;
            }
            id = ViewIds.recyclerview_eventclick;
            RecyclerView recyclerviewEventclick = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventclick == null) {
                break missingId;
            }
            // The cast to SquareRecyclerView happens in this assignment. A view of another class
            // here throws ClassCastException, not the missing-view NullPointerException.
            id = ViewIds.recyclerview_eventclick_sticker;
            SquareRecyclerView recyclerviewEventclickSticker = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventclickSticker == null) {
                break missingId;
            }
            id = ViewIds.rvColors;
            RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
            if (rvColors == null) {
                break missingId;
            }
            id = ViewIds.rvThemes;
            RecyclerView rvThemes = ViewBindings.findChildViewById(rootView, id);
            if (rvThemes == null) {
                break missingId;
            }
            id = ViewIds.sdvBg;
            SimpleDraweeView sdvBg = ViewBindings.findChildViewById(rootView, id);
            if (sdvBg == null) {
                break missingId;
            }
            id = ViewIds.searchEditText;
            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }
            id = ViewIds.svPreview;
            ScrollView svPreview = ViewBindings.findChildViewById(rootView, id);
            if (svPreview == null) {
                break missingId;
            }
            id = ViewIds.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }
            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Last lookup. Once it passes, every argument given to the constructor below is
            // non-null.
            id = ViewIds.tv_edit_photo_upgrade_instruction;
            TextView tvEditPhotoUpgradeInstruction = ViewBindings.findChildViewById(rootView, id);
            if (tvEditPhotoUpgradeInstruction == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout, even after every lookup has succeeded.
            return new ThemedFramedPrintsBinding((ConstraintLayout) rootView, btmNew, btnCancel,
                    btnContinue, btnDone, constraintFrame, constraintPreview,
                    constraintPreviewColor, binding_header, imgCancelStickerDrawer, llActions, progressBar,
                    recyclerviewEcategory, recyclerviewEcategoryContainer, recyclerviewEvent,
                    recyclerviewEventContainer, recyclerviewEventclick, recyclerviewEventclickSticker,
                    rvColors, rvThemes, sdvBg, searchEditText, svPreview, textInputLayout,
                    toolbar, tvEditPhotoUpgradeInstruction);
        }
        // For example, if every view up to llActions is found but progressBar is absent, id still
        // holds ViewIds.progressBar and the message ends with that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
