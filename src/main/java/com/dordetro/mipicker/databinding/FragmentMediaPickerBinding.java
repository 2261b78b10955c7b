/*
 * View binding for the mip__fragment_media_picker layout, a RelativeLayout root carrying a
 * TabLayout and a ViewPager; bind looks up tabs and then viewPager and throws, naming whichever is
 * missing first.
 */
package com.dordetro.mipicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dordetro.mipicker.R;

public final class FragmentMediaPickerBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TabLayout tabLayout;

    public final ViewPager viewPager;

    private FragmentMediaPickerBinding(RelativeLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentMediaPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added with addView only when attachToParent is true; parent then
        // has to be non-null.
        View root = inflater.inflate(R.layout.mip__fragment_media_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMediaPickerBinding bind(View rootView) {
        // The id of the current lookup; when tabs is absent the error names R.id.tabs and
        // viewPager is never looked up.
        int id;
        id = R.id.tabs;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tabLayout != null) {
            id = R.id.viewPager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (viewPager != null) {
                // The root is cast to RelativeLayout here and fails with ClassCastException if the
                // layout root is of another type.
                return new FragmentMediaPickerBinding((RelativeLayout) rootView, tabLayout, viewPager);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
