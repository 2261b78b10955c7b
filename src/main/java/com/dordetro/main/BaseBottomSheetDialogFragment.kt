/*
 * Base bottom sheet that keeps its host activity as an AppCompatActivity once onCreate has run.
 */
package com.dordetro.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    lateinit var mActivity: AppCompatActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not an AppCompatActivity, and reading mActivity before
        // this line throws.
        mActivity = activity as AppCompatActivity
    }

}
