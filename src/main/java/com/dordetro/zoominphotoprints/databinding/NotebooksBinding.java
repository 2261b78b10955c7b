/*
 * Gives typed access to the notebooks screen: two action buttons, a preview area and group, theme
 * and inside-page-style lists, a pager, a progress bar, two labels and the nested header. inflate
 * builds Layout.fragment_notebooks and hands it to bind, which can also be called on a root
 * inflated elsewhere. bind checks fourteen child ids one after another and constructs the object
 * only when every one is present, so an instance never has a null field. The first missing id
 * stops the chain with a NullPointerException whose message carries that id's resource name.
 */
package com.dordetro.zoominphotoprints.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dordetro.zoominphotoprints.Layout;
import com.dordetro.zoominphotoprints.ViewIds;

public final class NotebooksBinding implements ViewBinding {
    /**
     * The RelativeLayout passed to bind; it is reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnContinue;

    @NonNull
    public final Button btnPreview;

    @NonNull
    public final ConstraintLayout clPreview;

    /**
     * A ConstraintLayout Group, a helper view that controls the visibility of the views it
     * references. bind requires it like any other child.
     */
    @NonNull
    public final Group groupPreview;

    /**
     * Wraps the included header view; its children are bound by HeaderToolbarBinding.bind during
     * this class's bind.
     */
    @NonNull
    public final HeaderToolbarBinding header;

    @NonNull
    public final LinearLayout llActions;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvInsidePageStyles;

    @NonNull
    public final RecyclerView rvThemes;

    @NonNull
    public final ScrollView svPreview;

    @NonNull
    public final Toolbar tb;

    @NonNull
    public final TextView tvInsidePageStyles;

    @NonNull
    public final TextView tvInstructionPage;

    @NonNull
    public final ViewPager2 vpNotebooks;

    /**
     * Parameters follow the order in which bind finds the views. The two Buttons, two
     * RecyclerViews and two TextViews are told apart only by position, so reordering the arguments
     * would silently swap them.
     */
    private NotebooksBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button, @NonNull Button button2, @NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull HeaderToolbarBinding headerToolbarBinding, @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ViewPager2 viewPager2) {
        this.rootView = relativeLayout;
        this.btnContinue = button;
        this.btnPreview = button2;
        this.clPreview = constraintLayout;
        this.groupPreview = group;
        this.header = headerToolbarBinding;
        this.llActions = linearLayout;
        this.progressBar = progressBar;
        this.rvInsidePageStyles = recyclerView;
        this.rvThemes = recyclerView2;
        this.svPreview = scrollView;
        this.tb = toolbar;
        this.tvInsidePageStyles = textView;
        this.tvInstructionPage = textView2;
        this.vpNotebooks = viewPager2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup searches the descendants of view with ViewBindings.findChildViewById and yields
     * null when the id is absent. i is updated before every lookup so that it names the failing id
     * when the chain falls through. For example, if progressBar is missing, i holds
     * ViewIds.progressBar and the message reports its resource name. A found view of the wrong
     * class fails its cast with ClassCastException instead.
     */
    @NonNull
    public static NotebooksBinding bind(@NonNull View view) {
        View headerView;
        int i = ViewIds.btnContinue;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = ViewIds.btnPreview;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                i = ViewIds.clPreview;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    i = ViewIds.groupPreview;
                    Group group = (Group) ViewBindings.findChildViewById(view, i);
                    // i is assigned the header id inside the condition, so a missing header is
                    // reported under its own id. The found view is then wrapped by
                    // HeaderToolbarBinding.bind before the lookups go on.
                    if (group != null && (headerView = ViewBindings.findChildViewById(view, (i = ViewIds.header))) != null) {
                        HeaderToolbarBinding bind = HeaderToolbarBinding.bind(headerView);
                        i = ViewIds.llActions;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                        if (linearLayout != null) {
                            i = ViewIds.progressBar;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                            if (progressBar != null) {
                                i = ViewIds.rvInsidePageStyles;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                if (recyclerView != null) {
                                    i = ViewIds.rvThemes;
                                    // rvThemes is looked up after rvInsidePageStyles and passed in
                                    // the recyclerView2 slot, which the constructor stores as
                                    // rvThemes.
                                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                    if (recyclerView2 != null) {
                                        i = ViewIds.svPreview;
                                        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                                        if (scrollView != null) {
                                            i = ViewIds.tb;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                            if (toolbar != null) {
                                                i = ViewIds.tvInsidePageStyles;
                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView != null) {
                                                    i = ViewIds.tvInstructionPage;
                                                    // tvInstructionPage is passed as textView2; swapping
                                                    // it with textView would exchange the two labels'
                                                    // fields.
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView2 != null) {
                                                        i = ViewIds.vpNotebooks;
                                                        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                                                        if (viewPager2 != null) {
                                                            // view is cast to RelativeLayout here, so bind needs
                                                            // this layout's root; any other view type throws
                                                            // ClassCastException.
                                                            return new NotebooksBinding((RelativeLayout) view, button, button2, constraintLayout, group, bind, linearLayout, progressBar, recyclerView, recyclerView2, scrollView, toolbar, textView, textView2, viewPager2);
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
                }
            }
        }
        // Reached only when a lookup returned null, with i still holding the id that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so viewGroup can still supply layout params, then adds the
     * view manually when attachToParent is true, which needs a non-null viewGroup. Binding runs
     * after any addView.
     */
    @NonNull
    public static NotebooksBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(Layout.fragment_notebooks, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
