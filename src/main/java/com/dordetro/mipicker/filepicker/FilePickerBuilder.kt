/*
 * Builds and launches the activity-based picker. Chained setters either store lists in this
 * builder's Bundle or hand values straight to FilePicker. show() adds the picker type, checks the
 * read permission and starts FilePickerActivity for a result. Only settings put in the Bundle are
 * tied to this builder instance.
 */
package com.dordetro.mipicker.filepicker

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.dordetro.mipicker.MipStringRes

class FilePickerBuilder {

    private val extras: Bundle = Bundle()

    private fun startPicker(activity: Activity, requestCode: Int) {
        // Uses READ_MEDIA_IMAGES on API 33 and above and READ_EXTERNAL_STORAGE below it. Nothing
        // here requests the permission, so without it the caller only gets a toast and no launch.
        if (ContextCompat.checkSelfPermission(activity,
                if (Build.VERSION.SDK_INT >= 33) android.Manifest.permission.READ_MEDIA_IMAGES else android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity,
                    activity.resources.getString(MipStringRes.mip__permission_filepicker_rationale), Toast.LENGTH_SHORT).show()
            return
        }
        // Set before launch from the package name, so "com.example.app" yields
        // "com.example.app.provider".
        FilePicker.providerAuthority = activity.applicationContext.packageName + ".provider"
        val intent = Intent(activity, FilePickerActivity::class.java)
        // The extras are copied into the intent now, so setters called after show() do not affect
        // this launch.
        intent.putExtras(extras)
        activity.startActivityForResult(intent, requestCode)
    }

    fun show(context: Activity) {
        // picker type 17, request code 233
        extras.putInt("EXTRA_PICKER_TYPE", 17)
        startPicker(context, 233)
    }

    fun setMaxCount(count: Int): FilePickerBuilder {
        // Goes to FilePicker rather than into the intent extras.
        FilePicker.setMaxCount(count)
        return this
    }

    fun setTitle(title: String): FilePickerBuilder {
        FilePicker.setTitle(title)
        return this
    }

    fun setImageSize(minCount: Int, maxCount: Int): FilePickerBuilder {
        FilePicker.setImageSize(minCount, maxCount)
        return this
    }

    fun setPreviousSelectedPhotos(previousSelectedPhotos: ArrayList<String>): FilePickerBuilder {
        // Calling this again replaces the earlier list stored under this key.
        extras.putStringArrayList("PREVIOUS_SELECTED_PHOTOS", previousSelectedPhotos)
        return this
    }

    fun setRequiredImageWidthHeight(requiredImageWidthHeight: ArrayList<Int>): FilePickerBuilder {
        FilePicker.setRequiredImageWidthHeight(requiredImageWidthHeight)
        return this
    }

    fun setSelectedPhotos(selectedPhotos: ArrayList<String>): FilePickerBuilder {
        extras.putStringArrayList("SELECTED_PHOTOS", selectedPhotos)
        return this
    }

    companion object {

        fun create(): FilePickerBuilder {
            return FilePickerBuilder()
        }
    }
}
