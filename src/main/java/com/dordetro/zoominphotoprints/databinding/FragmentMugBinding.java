/*
 * Binds the fragment_mug layout so that ten child views become final public fields, two of them
 * wrapped in nested bindings: HeaderToolbarBinding for the header view and ThemesListBinding for
 * llThemeSelection. Control runs from inflate to bind to the private constructor. bind either
 * returns a fully populated object or throws, so a returned binding never holds a null field.
 * getRoot exposes the top ConstraintLayout that inflate produced or that bind received.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dordetro.zoominphotoprints.R;

public final class FragmentMugBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button btnContinue;
    public final ConstraintLayout constraintFrame;
    public final ConstraintLayout constraintPreview;
    public final Group groupPreview;
    /**
     * Holds a HeaderToolbarBinding built from the child with id header, not that View itself.
     */
    public final HeaderToolbarBinding header;
    /**
     * Likewise a nested binding built from the llThemeSelection child, not the raw View.
     */
    public final ThemesListBinding llThemeSelection;
    public final ProgressBar progressBar;
    public final SimpleDraweeView sdvBg;
    public final ScrollView svPreview;
    public final Toolbar tb;

    private FragmentMugBinding(ConstraintLayout rootView2, Button btnContinue2, ConstraintLayout constraintFrame2, ConstraintLayout constraintPreview2, Group groupPreview2, HeaderToolbarBinding header2, ThemesListBinding llThemeSelection2, ProgressBar progressBar2, SimpleDraweeView sdvBg2, ScrollView svPreview2, Toolbar tb2) {
        this.rootView = rootView2;
        this.btnContinue = btnContinue2;
        this.constraintFrame = constraintFrame2;
        this.constraintPreview = constraintPreview2;
        this.groupPreview = groupPreview2;
        this.header = header2;
        this.llThemeSelection = llThemeSelection2;
        this.progressBar = progressBar2;
        this.sdvBg = sdvBg2;
        this.svPreview = svPreview2;
        this.tb = tb2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentMugBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates the same way as the other bindings: attachToRoot stays false so bind receives
        // the layout's root, and parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mug, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which returns null for a
     * non-ViewGroup root or an absent id, and the first null ends the chain. For example, if every
     * view up to header is found but llThemeSelection is absent, id is left as
     * R.id.llThemeSelection and the header binding already built is discarded.
     */
    public static FragmentMugBinding bind(View rootView2) {
        int id = R.id.btnContinue;
        Button btnContinue2 = (Button) ViewBindings.findChildViewById(rootView2, id);
        if (btnContinue2 != null) {
            id = R.id.constraintFrame;
            ConstraintLayout constraintFrame2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
            if (constraintFrame2 != null) {
                id = R.id.constraintPreview;
                ConstraintLayout constraintPreview2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                if (constraintPreview2 != null) {
                    id = R.id.groupPreview;
                    // A ConstraintLayout Group is a View subclass, so it is found and cast like
                    // the other children.
                    Group groupPreview2 = (Group) ViewBindings.findChildViewById(rootView2, id);
                    if (groupPreview2 != null) {
                        id = R.id.header;
                        View header2 = ViewBindings.findChildViewById(rootView2, id);
                        if (header2 != null) {
                            // The nested binding is created before llThemeSelection is looked up,
                            // so anything thrown by HeaderToolbarBinding.bind propagates out of
                            // this method and the later views are never checked.
                            HeaderToolbarBinding header3 = HeaderToolbarBinding.bind(header2);
                            id = R.id.llThemeSelection;
                            View llThemeSelection2 = ViewBindings.findChildViewById(rootView2, id);
                            if (llThemeSelection2 != null) {
                                ThemesListBinding llThemeSelection3 = ThemesListBinding.bind(llThemeSelection2);
                                id = R.id.progressBar;
                                ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
                                if (progressBar2 != null) {
                                    id = R.id.sdvBg;
                                    // sdvBg must be a Fresco SimpleDraweeView; a plain ImageView
                                    // under this id fails the cast.
                                    SimpleDraweeView sdvBg2 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView2, id);
                                    if (sdvBg2 != null) {
                                        id = R.id.svPreview;
                                        ScrollView svPreview2 = (ScrollView) ViewBindings.findChildViewById(rootView2, id);
                                        if (svPreview2 != null) {
                                            id = R.id.tb;
                                            // The cast targets the AndroidX Toolbar, so the layout
                                            // must declare androidx.appcompat.widget.Toolbar or a
                                            // subclass, not android.widget.Toolbar.
                                            Toolbar tb2 = (Toolbar) ViewBindings.findChildViewById(rootView2, id);
                                            if (tb2 != null) {
                                                return new FragmentMugBinding((ConstraintLayout) rootView2, btnContinue2, constraintFrame2, constraintPreview2, groupPreview2, header3, llThemeSelection3, progressBar2, sdvBg2, svPreview2, tb2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
