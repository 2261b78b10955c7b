/*
 * Opens the camera through CameraImagePicker on first creation and returns the captured image's
 * original path to the caller under the extra "KEY_OF_URI" with result code 486. The output path
 * from pickImage is kept in imagePath and carried through instance state under "picker_path". A
 * recreated activity can then rebuild the picker in onActivityResult, reinitialize it with that
 * path and submit the camera data.
 */
package com.dordetro.mipicker.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

public class CaptureImageActivity extends BaseActivity implements ImagePickerCallback {

    private CameraImagePicker picker;
    private String imagePath = "";

    public void setupPicker() {
        picker = new CameraImagePicker(this);
        picker.shouldGenerateMetadata(true);
        picker.shouldGenerateThumbnails(false);
        picker.setImagePickerCallback(this);
        // Kept so onSaveInstanceState can persist it and a rebuilt picker can be reinitialized
        // with it.
        imagePath = picker.pickImage();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        Intent intent = new Intent();
        // Only the first entry of the list is reported back.
        intent.putExtra("KEY_OF_URI", list.get(0).getOriginalPath());
        // Callers have to test for 486, not RESULT_OK.
        setResult(486, intent);
        finish();
    }

    @Override
    public void onError(String s) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result closes the activity without calling setResult; an OK result for
        // another request code is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4222) {
                // The activity may have been recreated while the camera was open
                if (picker == null) {
                    picker = new CameraImagePicker(this);
                    picker.setImagePickerCallback(this);
                    picker.reinitialize(imagePath);
                }
                picker.submit(data);
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // On recreation the picker stays null until onActivityResult builds it from the restored
        // path.
        if (state == null) {
            setupPicker();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // When the key is absent, imagePath keeps its current value.
            if (savedInstanceState.containsKey("picker_path")) {
                imagePath = savedInstanceState.getString("picker_path");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("picker_path", imagePath);
        super.onSaveInstanceState(outState);
    }
}
