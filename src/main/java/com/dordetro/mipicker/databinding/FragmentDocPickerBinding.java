/*
 * View binding for the mip__fragment_doc_picker layout with a RelativeLayout root, holding its
 * progress bar, tab strip and pager. bind finds progress_bar, tabs and viewPager in that order and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dordetro.mipicker.R;

public final class FragmentDocPickerBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ProgressBar progressBar;

    /**
     * Bound from R.id.tabs, a TabLayout from the Material components library.
     */
    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private FragmentDocPickerBinding(RelativeLayout rootView, ProgressBar progressBar, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentDocPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done with addView after inflating, so the value returned is the layout root
        // and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.mip__fragment_doc_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDocPickerBinding bind(View rootView) {
        // Tracks the id being looked up; if tabs turns out to be missing, id is R.id.tabs when the
        // nesting is left and viewPager is never checked.
        int id;
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.tabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.viewPager;
                ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    return new FragmentDocPickerBinding((RelativeLayout) rootView, progressBar, tabLayout, viewPager);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
