/*
 * An activity that shows the device's photo folders in a two-column grid, with the running count
 * and a Next button in its header. On a fresh start, the intent's paths seed FilePicker's
 * selectedPaths and selectedItems, and every onResume refreshes the count and reloads the folders
 * through SelectionManager. Tapping a folder starts MediaDetailsActivity for a result. A RESULT_OK
 * from it, like the Next button, ends this activity with a copy of FilePicker.selectedPaths.
 * Selection state lives in the FilePicker singleton, which both activities read and edit.
 */
package com.dordetro.mipicker.filepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordetro.mipicker.MipStringRes
import com.dordetro.mipicker.activities.BaseActivity
import com.dordetro.mipicker.databinding.ActivityFilePickerBinding
import com.dordetro.mipicker.databinding.FragmentMediaFolderPickerBinding
import com.dordetro.mipicker.databinding.ItemFolderLayoutBinding
import com.dordetro.mipicker.filepicker.cursors.loadercallbacks.MediaLoadCallback
import com.dordetro.mipicker.filepicker.models.PhotoDirectory
import com.dordetro.mipicker.filepicker.utils.SelectionManager

/**
 * The device picker that FilePickerBuilder starts: the photo folders of the device, "All photos"
 * first. A folder opens MediaDetailsActivity; once photos are chosen there (or Next here), the
 * chosen paths go back under "SELECTED_PHOTOS" with RESULT_OK.
 */
class FilePickerActivity : BaseActivity() {

    private lateinit var binding: ActivityFilePickerBinding
    private lateinit var folderBinding: FragmentMediaFolderPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Seeding only when there is no saved state keeps the selections made before a recreation,
        // which survive in the singleton.
        if (savedInstanceState == null) {
            intent.getStringArrayListExtra("SELECTED_PHOTOS")?.let {
                FilePicker.selectedPaths.clear()
                FilePicker.selectedPaths.addAll(it)
            }
            intent.getStringArrayListExtra("PREVIOUS_SELECTED_PHOTOS")?.let {
                FilePicker.selectedItems.clear()
                FilePicker.selectedItems.addAll(it)
            }
        }
        binding.titleText.text = FilePicker.title
        binding.backButton.visibility = View.VISIBLE
        binding.logoutButton.visibility = View.GONE
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.nextButton.setOnClickListener { returnSelection() }
        // The folder layout is attached into containerLayout at once; its grid is set here and
        // filled later by showFolders.
        folderBinding = FragmentMediaFolderPickerBinding.inflate(layoutInflater, binding.containerLayout, true)
        folderBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
    }

    /**
     * Runs again on return from MediaDetailsActivity, so the count and folders reflect any change
     * made there.
     */
    override fun onResume() {
        super.onResume()
        showCount()
        // The folder list arrives through the callback and replaces the adapter.
        SelectionManager.getDirectories(contentResolver, Bundle().apply { putBoolean("SHOW_GIF", false) },
            object : MediaLoadCallback {
                override fun onResultCallback(files: List<PhotoDirectory>) {
                    showFolders(files)
                }
            })
    }

    private fun showFolders(folders: List<PhotoDirectory>) {
        val all = ArrayList<PhotoDirectory>()
        // An "All photos" entry is built from every folder's media, using the first folder's
        // cover. Example: folders of 3 and 5 photos give three rows: "All photos" with 8, then the
        // two folders.
        if (folders.isNotEmpty()) {
            val allPhotos = PhotoDirectory(null, getString(MipStringRes.mip__all_photos), folders[0].coverPath)
            folders.forEach { allPhotos.medias.addAll(it.medias) }
            all.add(allPhotos)
            all.addAll(folders)
        }
        // With no folders, the empty view shows and the grid gets an empty adapter.
        folderBinding.emptyView.visibility = if (all.isEmpty()) View.VISIBLE else View.GONE
        folderBinding.recyclerView.adapter = FolderAdapter(all)
    }

    private fun showCount() {
        binding.imageCountText.text =
            String.format(getString(MipStringRes.mip__attachments_title_text), FilePicker.currentCount, FilePicker.maxCount)
        // Next shows only between the bounds. With minCount 1 and maxCount 5, it is hidden at 0 or
        // 6 chosen and shown at 1 to 5; a maxCount of -1 drops the upper check.
        binding.nextButton.visibility =
            if (FilePicker.currentCount >= FilePicker.minCount &&
                (FilePicker.maxCount == -1 || FilePicker.currentCount <= FilePicker.maxCount)) View.VISIBLE else View.GONE
    }

    private fun openFolder(folder: PhotoDirectory) {
        val intent = Intent(this, MediaDetailsActivity::class.java)
        // The folder travels under its class's simple name.
        intent.putExtra(PhotoDirectory::class.java.simpleName, folder)
        intent.putExtra("EXTRA_FILE_TYPE", 1)
        startActivityForResult(intent, REQUEST_MEDIA_DETAILS)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves the user on the folder list, and onResume then refreshes the
        // count.
        if (requestCode == REQUEST_MEDIA_DETAILS && resultCode == Activity.RESULT_OK) {
            returnSelection()
        }
    }

    private fun returnSelection() {
        // One copy is returned and another kept in selectedPhotos, so later edits to selectedPaths
        // change neither.
        val paths = ArrayList(FilePicker.selectedPaths)
        FilePicker.selectedPhotos = ArrayList(paths)
        setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths))
        finish()
    }

    private inner class FolderAdapter(private val folders: List<PhotoDirectory>) :
        RecyclerView.Adapter<FolderAdapter.FolderViewHolder>() {

        inner class FolderViewHolder(val binding: ItemFolderLayoutBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            FolderViewHolder(ItemFolderLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
            val folder = folders[position]
            holder.binding.folderTitleText.text = folder.name
            holder.binding.folderCountText.text = folder.medias.size.toString()
            /**
             * Glide loads each cover path, cropped to fill the thumbnail.
             */
            Glide.with(this@FilePickerActivity).load(folder.coverPath).centerCrop().into(holder.binding.photoImage)
            holder.itemView.setOnClickListener { openFolder(folder) }
        }

        override fun getItemCount() = folders.size
    }

    companion object {
        /**
         * Request code that onActivityResult matches to the MediaDetailsActivity launch.
         */
        private const val REQUEST_MEDIA_DETAILS = 235
    }
}
