package com.dordetro.photopicker.internal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dordetro.mipicker.activities.FileChooserActivity;
import com.dordetro.photopicker.LayoutResources;
import com.dordetro.photopicker.Selection;
import com.dordetro.photopicker.StringResources;

import java.util.ArrayList;

/**
 * The device source inside the picker: a button that opens the device gallery with the
 * product's limits. The chosen paths come back to the activity (request 144).
 */
public class LocalFilesFragment extends Fragment implements AvailabilityCheck {

    public static LocalFilesFragment newInstance(boolean showLimits, int minLimit, int maxLimit, ArrayList requiredImageSize) {
        LocalFilesFragment fragment = new LocalFilesFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_limits", showLimits);
        args.putInt("min_limit", minLimit);
        args.putInt("max_limit", maxLimit);
        if (requiredImageSize != null) args.putIntegerArrayList("required_image_width_height", new ArrayList<Integer>(requiredImageSize));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutResources.photopicker__fragment_local_files, container, false);
        Button select = new Button(getContext());
        select.setText(StringResources.photopicker__local_files_select);
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.onViewClicked(v);
                openGallery();
            }
        });
        root.addView(select);
        return root;
    }

    private void openGallery() {
        Bundle args = requireArguments();
        ArrayList<String> selected = new ArrayList<>();
        for (Selection selection : Util.getSelectionStore().getSelections()) {
            selected.add(selection.getDisplayName());
        }
        Intent intent = new Intent(requireActivity(), FileChooserActivity.class);
        intent.putExtra("KEY_OF_MIN_COUNT", args.getInt("min_limit", 1));
        intent.putExtra("KEY_OF_MAX_COUNT", args.getInt("max_limit", 1));
        intent.putIntegerArrayListExtra("required_image_width_height", args.getIntegerArrayList("required_image_width_height"));
        intent.putStringArrayListExtra("selected_image", selected);
        requireActivity().startActivityForResult(intent, 144);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
