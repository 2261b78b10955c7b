/*
 * Fragment that captures a photo or video through the system camera apps. A click builds an
 * ACTION_IMAGE_CAPTURE or ACTION_VIDEO_CAPTURE intent aimed at a new file, saves that file's path
 * and name in SharedPreferences, and starts the capture with request code 1. onActivityResult
 * reads them back, adds the file to the gallery and puts a "camera" Selection into the store from
 * Util.getSelectionStore().
 */
package com.dordetro.photopicker.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dordetro.photopicker.IdResources;
import com.dordetro.photopicker.LayoutResources;
import com.dordetro.photopicker.Selection;

import java.io.File;
import java.io.IOException;

public class CameraFragment extends Fragment implements AvailabilityCheck, View.OnClickListener {
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(LayoutResources.photopicker_fragment_camera,
                container, false);
        Button photoView = (Button) root.findViewById(IdResources.take_photo);
        Button videoView = (Button) root.findViewById(IdResources.take_video);
        // The caller may restrict types with a mimeTypes extra: the photo button stays only if
        // "image/jpeg" is listed, and the video button only if "video/mp4" is. With no extra, both
        // buttons remain.
        String[] mimeTypes = requireActivity().getIntent().getStringArrayExtra("mimeTypes");
        if (mimeTypes != null) {
            if (!Util.contains(mimeTypes, "image/jpeg")) photoView.setVisibility(View.GONE);
            if (!Util.contains(mimeTypes, "video/mp4")) videoView.setVisibility(View.GONE);
        }
        photoView.setOnClickListener(this);
        videoView.setOnClickListener(this);


        return root;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);

        Context context = getContext();
        SharedPreferences preferences = context.getSharedPreferences(getClass().getName(), Context
                .MODE_PRIVATE);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Preferences outlive this fragment instance, so a path and name saved before the
            // camera app took over are still readable if the fragment was recreated in between.
            String pref_path = preferences.getString("path", null);
            String pref_name = preferences.getString("name", null);
            // The type is inferred from the file name. "IMG_1.jpg" contains "jpg" and becomes
            // image/jpeg; any other name, such as "VID_1.mp4", is treated as video/mp4.
            String mimeType = pref_name.contains("jpg") ? "image/jpeg" : "video/mp4";

            Util.addToGallery(context, pref_path, pref_name);
            Selection
                    selection = new Selection("camera", pref_path, mimeType, pref_name);
            Util.getSelectionStore().add(selection, false);
            // Observers of the store are notified explicitly once the add is done.
            Util.getSelectionStore().notifyChanged();
        }
    }

    @Override public void onClick(View v) {
        Util.onViewClicked(v);
        Intent intent = null;
        final int id = v.getId();
        if (id == IdResources.take_photo) {
            intent = createCaptureIntent("photo");
        } else if (id == IdResources.take_video) {
            intent = createCaptureIntent("video");
        }
        // Request code 1 is what routes the result to the capture branch in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
    private Intent createCaptureIntent(String type) {
        Context context = getContext();
        SharedPreferences preferences = context.getSharedPreferences(getClass().getName(),
                Context.MODE_PRIVATE);

        File result = null;
        Intent intent = null;
        try {
            switch (type) {
                case "photo":
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    result = Util.createImageFile(context);
                    break;
                case "video":
                    intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    result = Util.createVideoFile(context);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (result != null) {
            final String path = result.getAbsolutePath();
            String name = result.getName();
            // apply() updates the in-memory preferences at once, so the values are readable when
            // onActivityResult runs.
            preferences.edit().putString("path", path).putString("name", name).apply();
            // The camera app writes its output to this URI, which is why the result handler uses
            // the saved path rather than anything in the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Util.getUriForFile(getContext(), result));
        }

        return intent;
    }
}
