/*
 * Binds fragment_prints_edit_page into one holder of 36 views plus a RelativeLayout root. bind
 * walks the ids in a fixed order, with one lookup and null check per view, and turns the header
 * view into a nested HeaderToolbarBinding along the way. Only after the last lookup does it pass
 * all 37 references to the constructor. inflate creates the tree unattached, adds it to parent if
 * asked, and defers to bind. The first absent id aborts the walk with a NullPointerException that
 * names it, so a holder either has every view or does not exist.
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
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dordetro.main.products.SquareRecyclerView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentPrintsEditPageBinding implements ViewBinding {
    /**
     * The root here is a RelativeLayout, unlike the LinearLayout and ConstraintLayout roots of the
     * other bindings in this package; bind casts rootView to it.
     */
    private final RelativeLayout root;

    public final LinearLayout btmNew;

    public final Button btnAddEdit1;

    public final Button btnSave2;

    public final ConstraintLayout clMain;

    /**
     * The three Group fields hold ConstraintLayout Group helpers. The library applies a Group's
     * visibility to the views it references, so changing visibility on one of these changes
     * several views at once.
     */
    public final Group groupBorders;

    public final Group groupOrientation;

    public final Group groupSticker;

    /**
     * A nested binding built inside bind from the view with id header, not the view itself. The
     * views under it are reached through HeaderToolbarBinding's own fields.
     */
    public final HeaderToolbarBinding header;

    public final ImageView imgCancelStickerDrawer;

    public final ImageView ivAdjust;

    public final ImageView ivBorders;

    public final ImageView ivNext;

    public final ImageView ivOrientation;

    public final ImageView ivPrev;

    public final ImageView ivSticker;

    public final ProgressBar progressBar;

    public final RecyclerView recyclerviewEcategory;

    public final LinearLayout recyclerviewEcategoryContainer;

    public final RecyclerView recyclerviewEvent;

    public final RelativeLayout recyclerviewEventContainer;

    public final RecyclerView recyclerviewEventclick;

    /**
     * Typed as SquareRecyclerView from another package. The lookup for its id must find a view of
     * that class, or the assignment in bind throws ClassCastException.
     */
    public final SquareRecyclerView recyclerviewEventclickSticker;

    public final TextInputEditText searchEditText;

    public final TabLayout tbFilters;

    public final LinearLayout tbFiltersContainer;

    public final TextInputLayout textInputLayout;

    public final SwitchCompat toggleButtonBorder;

    public final Toolbar toolbar;

    public final TextView tvAdjust;

    public final TextView tvBorderStickerInstruction;

    public final TextView tvBorders;

    public final TextView tvOrientation;

    public final TextView tvSticker;

    public final TextView tvSwipeInstruction;

    /**
     * Declared as a plain View, so no cast beyond View applies and callers get only View methods
     * for it.
     */
    public final View viewTransparent1;

    public final ViewPager2 vpPrints;

    /**
     * Private and reached only from bind once all 36 lookups succeed, so no field of an instance
     * is null. Many neighbouring parameters share a type: ImageView six times, TextView six,
     * RecyclerView three. Swapping two of them in the argument list in bind would still compile
     * but bind the wrong views, so both lists must keep the same order.
     */
    private FragmentPrintsEditPageBinding(RelativeLayout root, LinearLayout btmNew,
            Button btnAddEdit1, Button btnSave2, ConstraintLayout clMain, Group groupBorders,
            Group groupOrientation, Group groupSticker, HeaderToolbarBinding header,
            ImageView imgCancelStickerDrawer, ImageView ivAdjust, ImageView ivBorders,
            ImageView ivNext, ImageView ivOrientation, ImageView ivPrev, ImageView ivSticker,
            ProgressBar progressBar, RecyclerView recyclerviewEcategory,
            LinearLayout recyclerviewEcategoryContainer, RecyclerView recyclerviewEvent,
            RelativeLayout recyclerviewEventContainer, RecyclerView recyclerviewEventclick,
            SquareRecyclerView recyclerviewEventclickSticker, TextInputEditText searchEditText,
            TabLayout tbFilters, LinearLayout tbFiltersContainer, TextInputLayout textInputLayout,
            SwitchCompat toggleButtonBorder, Toolbar toolbar, TextView tvAdjust,
            TextView tvBorderStickerInstruction, TextView tvBorders, TextView tvOrientation,
            TextView tvSticker, TextView tvSwipeInstruction, View viewTransparent1,
            ViewPager2 vpPrints) {
        // Each field is assigned once and never changed, so a holder always points at the views of
        // the tree bind was given.
        this.root = root;
        this.btmNew = btmNew;
        this.btnAddEdit1 = btnAddEdit1;
        this.btnSave2 = btnSave2;
        this.clMain = clMain;
        this.groupBorders = groupBorders;
        this.groupOrientation = groupOrientation;
        this.groupSticker = groupSticker;
        this.header = header;
        this.imgCancelStickerDrawer = imgCancelStickerDrawer;
        this.ivAdjust = ivAdjust;
        this.ivBorders = ivBorders;
        this.ivNext = ivNext;
        this.ivOrientation = ivOrientation;
        this.ivPrev = ivPrev;
        this.ivSticker = ivSticker;
        this.progressBar = progressBar;
        this.recyclerviewEcategory = recyclerviewEcategory;
        this.recyclerviewEcategoryContainer = recyclerviewEcategoryContainer;
        this.recyclerviewEvent = recyclerviewEvent;
        this.recyclerviewEventContainer = recyclerviewEventContainer;
        this.recyclerviewEventclick = recyclerviewEventclick;
        this.recyclerviewEventclickSticker = recyclerviewEventclickSticker;
        this.searchEditText = searchEditText;
        this.tbFilters = tbFilters;
        this.tbFiltersContainer = tbFiltersContainer;
        this.textInputLayout = textInputLayout;
        this.toggleButtonBorder = toggleButtonBorder;
        this.toolbar = toolbar;
        this.tvAdjust = tvAdjust;
        this.tvBorderStickerInstruction = tvBorderStickerInstruction;
        this.tvBorders = tvBorders;
        this.tvOrientation = tvOrientation;
        this.tvSticker = tvSticker;
        this.tvSwipeInstruction = tvSwipeInstruction;
        this.viewTransparent1 = viewTransparent1;
        this.vpPrints = vpPrints;
    }

    /**
     * Returns the same RelativeLayout that bind cast from rootView; the type is narrowed from View
     * for callers.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static FragmentPrintsEditPageBinding bind(View rootView) {
        // Each lookup leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            // findChildViewById is generic, so each assignment in this block casts the found view
            // to the declared type. A view with the right id but another class throws
            // ClassCastException at that line rather than reaching the missing-id exit.
            id = R.id.btm_new;
            LinearLayout btmNew = ViewBindings.findChildViewById(rootView, id);
            if (btmNew == null) {
                break missingId;
            }

            id = R.id.btnAddEdit1;
            Button btnAddEdit1 = ViewBindings.findChildViewById(rootView, id);
            if (btnAddEdit1 == null) {
                break missingId;
            }

            id = R.id.btnSave2;
            Button btnSave2 = ViewBindings.findChildViewById(rootView, id);
            if (btnSave2 == null) {
                break missingId;
            }

            id = R.id.clMain;
            ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
            if (clMain == null) {
                break missingId;
            }

            id = R.id.groupBorders;
            Group groupBorders = ViewBindings.findChildViewById(rootView, id);
            if (groupBorders == null) {
                break missingId;
            }

            id = R.id.groupOrientation;
            Group groupOrientation = ViewBindings.findChildViewById(rootView, id);
            if (groupOrientation == null) {
                break missingId;
            }

            id = R.id.groupSticker;
            Group groupSticker = ViewBindings.findChildViewById(rootView, id);
            if (groupSticker == null) {
                break missingId;
            }

            id = R.id.header;
            // Looked up as a plain View because it is wrapped, not stored. The null check still
            // goes through the missing-id exit like every other lookup.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Runs before the remaining lookups. Anything HeaderToolbarBinding.bind throws is not
            // caught by the labeled block, so it leaves bind directly, ahead of any later missing
            // id.
            HeaderToolbarBinding headerBinding = HeaderToolbarBinding.bind(header);

            id = R.id.imgCancelStickerDrawer;
            ImageView imgCancelStickerDrawer = ViewBindings.findChildViewById(rootView, id);
            if (imgCancelStickerDrawer == null) {
                break missingId;
            }

            id = R.id.ivAdjust;
            ImageView ivAdjust = ViewBindings.findChildViewById(rootView, id);
            if (ivAdjust == null) {
                break missingId;
            }

            id = R.id.ivBorders;
            ImageView ivBorders = ViewBindings.findChildViewById(rootView, id);
            if (ivBorders == null) {
                break missingId;
            }

            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ivOrientation;
            ImageView ivOrientation = ViewBindings.findChildViewById(rootView, id);
            if (ivOrientation == null) {
                break missingId;
            }

            id = R.id.ivPrev;
            ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
            if (ivPrev == null) {
                break missingId;
            }

            id = R.id.ivSticker;
            ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
            if (ivSticker == null) {
                break missingId;
            }

            // Uses the id progressBar in camel case, while FragmentDigitalToPrintBinding reads
            // R.id.progressbar. Each layout must define the spelling its binding asks for.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Snake-case ids map to camel-case fields: recyclerview_ecategory becomes
            // recyclerviewEcategory. Renaming an id in the layout means renaming the R.id
            // reference here too, or the lookup will not compile.
            id = R.id.recyclerview_ecategory;
            RecyclerView recyclerviewEcategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEcategory == null) {
                break missingId;
            }

            // The container is looked up on its own. Finding the list inside it does not stand in
            // for this check, so both ids must exist in the layout.
            id = R.id.recyclerview_ecategory_container;
            LinearLayout recyclerviewEcategoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEcategoryContainer == null) {
                break missingId;
            }

            id = R.id.recyclerview_event;
            RecyclerView recyclerviewEvent = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEvent == null) {
                break missingId;
            }

            id = R.id.recyclerview_event_container;
            RelativeLayout recyclerviewEventContainer = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventContainer == null) {
                break missingId;
            }

            id = R.id.recyclerview_eventclick;
            RecyclerView recyclerviewEventclick = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventclick == null) {
                break missingId;
            }

            id = R.id.recyclerview_eventclick_sticker;
            // The declared type SquareRecyclerView is the target of the generic cast. The view
            // with this id must be an instance of that class.
            SquareRecyclerView recyclerviewEventclickSticker = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewEventclickSticker == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.tb_filters;
            TabLayout tbFilters = ViewBindings.findChildViewById(rootView, id);
            if (tbFilters == null) {
                break missingId;
            }

            id = R.id.tb_filters_container;
            LinearLayout tbFiltersContainer = ViewBindings.findChildViewById(rootView, id);
            if (tbFiltersContainer == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            id = R.id.toggleButtonBorder;
            SwitchCompat toggleButtonBorder = ViewBindings.findChildViewById(rootView, id);
            if (toggleButtonBorder == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAdjust;
            TextView tvAdjust = ViewBindings.findChildViewById(rootView, id);
            if (tvAdjust == null) {
                break missingId;
            }

            id = R.id.tvBorderStickerInstruction;
            TextView tvBorderStickerInstruction = ViewBindings.findChildViewById(rootView, id);
            if (tvBorderStickerInstruction == null) {
                break missingId;
            }

            id = R.id.tvBorders;
            TextView tvBorders = ViewBindings.findChildViewById(rootView, id);
            if (tvBorders == null) {
                break missingId;
            }

            id = R.id.tvOrientation;
            TextView tvOrientation = ViewBindings.findChildViewById(rootView, id);
            if (tvOrientation == null) {
                break missingId;
            }

            id = R.id.tvSticker;
            TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
            if (tvSticker == null) {
                break missingId;
            }

            id = R.id.tvSwipeInstruction;
            TextView tvSwipeInstruction = ViewBindings.findChildViewById(rootView, id);
            if (tvSwipeInstruction == null) {
                break missingId;
            }

            id = R.id.viewTransparent1;
            // Stored as a plain View, so any view class with this id satisfies the lookup; only
            // its absence fails.
            View viewTransparent1 = ViewBindings.findChildViewById(rootView, id);
            if (viewTransparent1 == null) {
                break missingId;
            }

            id = R.id.vpPrints;
            // The last lookup. For example, if the layout lacked only vpPrints, all 35 earlier
            // checks pass, id still holds R.id.vpPrints when the block exits, and the exception
            // message ends with that id's resource name.
            ViewPager2 vpPrints = ViewBindings.findChildViewById(rootView, id);
            if (vpPrints == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only here, after every lookup has passed. A root of
            // another type throws ClassCastException instead of the missing-id message. The
            // arguments follow the constructor's parameter order exactly.
            return new FragmentPrintsEditPageBinding((RelativeLayout) rootView, btmNew, btnAddEdit1,
                    btnSave2, clMain, groupBorders, groupOrientation, groupSticker, headerBinding,
                    imgCancelStickerDrawer, ivAdjust, ivBorders, ivNext, ivOrientation, ivPrev,
                    ivSticker, progressBar, recyclerviewEcategory, recyclerviewEcategoryContainer,
                    recyclerviewEvent, recyclerviewEventContainer, recyclerviewEventclick,
                    recyclerviewEventclickSticker, searchEditText, tbFilters, tbFiltersContainer,
                    textInputLayout, toggleButtonBorder, toolbar, tvAdjust, tvBorderStickerInstruction,
                    tvBorders, tvOrientation, tvSticker, tvSwipeInstruction, viewTransparent1,
                    vpPrints);
        }
        // getResourceName converts the numeric id left in id into a readable resource name, so the
        // exception points at the absent view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentPrintsEditPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout's own root rather than parent;
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_prints_edit_page, parent, false);
        if (attachToParent) {
            // The view is added only after inflation, so bind always receives the inflated root
            // whichever way attachToParent is set. parent must be non-null in that case, because
            // addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }
}
