/*
 * Binds each step to an inflated status cell, giving it a 1-based number, the step's name,
 * highlights relative to the current step, and connector lines at either end. The step list and
 * the current index are fixed at construction and there is no setter, so moving the highlight
 * takes a new adapter.
 */
package com.calrenor.muthootandroidapp.accountscreen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.main.home.PhotoTrackerModel
import com.dordetro.zoominphotoprints.databinding.OrderStatusCellBinding

/**
 * The step tracker above the create and checkout screens: one numbered cell per step
 * (PhotoTrackerModelProvider's lists), joined by connector lines. Steps up to currentStep (0-based)
 * are shown selected.
 */
class PhotoTrackerAdapter(
    private val context: Context,
    private val steps: List<*>,
    private val currentStep: Int
) : RecyclerView.Adapter<PhotoTrackerAdapter.StepViewHolder>() {

    class StepViewHolder(val binding: OrderStatusCellBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StepViewHolder(OrderStatusCellBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // steps is untyped, so every element must be a PhotoTrackerModel, or binding throws
        // ClassCastException.
        val step = steps[position] as PhotoTrackerModel
        with(holder.binding) {
            number.text = (position + 1).toString()
            tvStatus.text = step.photoName
            // With currentStep 1 of three steps, cells 0 and 1 get selected circles and numbers
            // while only cell 1's label is selected. A negative currentStep selects nothing, and
            // one past the end selects every circle but no label.
            imgviewStatus.isSelected = position <= currentStep
            number.isSelected = position <= currentStep
            tvStatus.isSelected = position == currentStep
            // No connector before the first step or after the last one.
            statusView1.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE
            statusView3.visibility = if (position == steps.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }
}
