/*
 * Reads selection limits and already chosen image paths from its starting intent, merges them with
 * the selection held in FilePicker, and opens the picker built by FilePickerBuilder. onCreate runs
 * readIntentExtras, then loadPreviousSelection, then launchPicker, so the builder receives the
 * merged lists. When the picker returns with request code 233 and RESULT_OK, its paths replace
 * selectedPhotos, and sendResult returns them as a JSON string with result code 144. A missing or
 * empty result just finishes. The ImagePickerCallback path instead returns the first chosen
 * image's original path under "KEY_OF_URI".
 */
package com.dordetro.mipicker.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.google.gson.GsonBuilder
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.dordetro.mipicker.databinding.ActivityFileChooserBinding
import com.dordetro.mipicker.filepicker.FilePicker
import com.dordetro.mipicker.filepicker.FilePickerBuilder

class FileChooserActivity : BaseActivity(), ImagePickerCallback {

    private lateinit var binding: ActivityFileChooserBinding
    private var selectedImages = ArrayList<String>()
    /**
     * Both minCount and maxCount default to 1, which allows exactly one image unless the intent
     * overrides them.
     */
    private var minCount = 1
    private var maxCount = 1
    /**
     * Holds the required width and height as two integers. The default is [0, 0], and an intent
     * extra replaces the whole list.
     */
    private var requiredSize = arrayListOf(0,0)
    private var selectedPhotos = ArrayList<String>()
    /**
     * This value is only written from saved state and saved back again. Nothing here uses it
     * otherwise.
     */
    private var pickerPath: String? = ""
    private var selectedPaths = ArrayList<String>()

    companion object { }

    override fun onError(message: String?) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFileChooserBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()
        loadPreviousSelection()
        // The picker opens only on a fresh start, so recreating the activity after a rotation does
        // not open it a second time.
        if (savedInstanceState == null) launchPicker()
    }


    fun launchPicker(){

        FilePickerBuilder.create()
            .setRequiredImageWidthHeight(requiredSize)
            .setImageSize(minCount, maxCount)
            .setSelectedPhotos(selectedPhotos)
            .setPreviousSelectedPhotos(selectedPaths)
            .setMaxCount(maxCount)
            .setTitle("Zoomin")
            .show(this)

    }

    fun sendResult(){
        val gson = GsonBuilder().disableHtmlEscaping().create().toJson(selectedPhotos)
        val intent = Intent()
        // the type key is taken from the intent that started this activity
        val key = this.intent?.extras?.getString("KEY_OF_TYPE") ?: ""
        val data = gson
        // The caller gets back the KEY_OF_TYPE value it passed in, or an empty string if there was
        // none.
        intent.putExtra("KEY_OF_TYPE",key)
        intent.putExtra("data",data)
        // The result code is 144, not RESULT_OK, so callers have to compare against 144.
        setResult(144,intent)
        finish()
    }

    fun readIntentExtras(){
        if (intent.extras != null){
            val extra = intent.extras!!
            if (extra.containsKey("KEY_OF_MIN_COUNT")){
                minCount = extra.getInt("KEY_OF_MIN_COUNT",minCount)
            }
            if (extra.containsKey("KEY_OF_MAX_COUNT")){
                maxCount = extra.getInt("KEY_OF_MAX_COUNT",maxCount)
            }
            if (extra.containsKey("required_image_width_height")){
                // When this key is present, its value must be an integer ArrayList. A null value
                // throws here, because readIntentExtras has no try block.
                requiredSize = extra.getIntegerArrayList("required_image_width_height")!!
            }
            if (extra.containsKey("selected_image")){
                selectedImages = extra.getStringArrayList("selected_image")!!
            }

        }
    }

    fun loadPreviousSelection() {
        try {
            // A non-empty shared selection in FilePicker becomes the base list. The intent's paths
            // are then appended, skipping duplicates. For example, shared [a, b] and intent [b, c]
            // give [a, b, c].
            if (FilePicker.selectedPhotos != null && FilePicker.selectedPhotos!!.size > 0) {

                selectedPhotos = FilePicker.selectedPhotos!!
            }

            if (selectedImages != null && selectedImages!!.size > 0) {

                for (imagePath in selectedImages!!) {
                    if (!selectedPhotos!!.contains(imagePath)) {
                        selectedPhotos!!.add(imagePath)
                    }
                }
            }

            // Earlier selected paths are taken only when FilePicker holds a non-empty list;
            // otherwise selectedPaths stays empty.
            if (FilePicker.selectedPaths != null && FilePicker.selectedPaths!!.size > 0) {

                selectedPaths = FilePicker.selectedPaths!!
            }
        }catch (e:Exception){
            // Any exception is only logged. The lists keep whatever was assigned before the
            // failure, and the picker still opens.
            Log.e("FileChooserActivity", e.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When there is no data or an empty selection, the activity finishes without setResult, so
        // the caller receives RESULT_CANCELED.
        if (data == null || data.getStringArrayListExtra("SELECTED_PHOTOS") == null || data.getStringArrayListExtra(
                "SELECTED_PHOTOS"
            )!!.isEmpty()
        ) {
            finish()
            return
        }
        // Other request codes finish without returning any result.
        if (requestCode == 233) {
            if (resultCode == RESULT_OK) {
                // A fresh list is used, so the picker's returned selection replaces the merged one
                // rather than adding to it.
                selectedPhotos = ArrayList()
                data.getStringArrayListExtra("SELECTED_PHOTOS")?.let { selectedPhotos.addAll(it) }
                sendResult()
            }
        } else {
            finish()
        }


    }

    override fun onImagesChosen(mediaFiles: MutableList<ChosenImage?>?) {
        val intent = Intent()
        // Only the first chosen image's original path is returned. A null list puts a null extra.
        intent.putExtra("KEY_OF_URI", mediaFiles?.get(0)?.originalPath)
        setResult(144,intent)
        finish()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Restores pickerPath before super, so the value is available to any state handling that
        // follows.
        if (savedInstanceState.containsKey("picker_path")) {
            pickerPath = savedInstanceState.getString("picker_path")
        }
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves pickerPath so a recreated activity can read it back in onRestoreInstanceState.
        outState.putString("picker_path", pickerPath)
        super.onSaveInstanceState(outState)
    }



}
