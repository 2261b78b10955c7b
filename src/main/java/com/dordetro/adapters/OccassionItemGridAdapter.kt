/*
 * Builds a grid of occasion titles from promo responses, and a null list yields zero rows. A tap
 * first tries to close the left navigation drawer, then opens OccasionsAppPageFragment for that
 * occasion's URL. If the fragment in flContainer is already an occasions page, identified by a tag
 * equal to the class's canonical name, the new page replaces it; otherwise it is added. Exceptions
 * from both steps are caught and ignored, so a missing drawer or a failed transaction leaves the
 * screen as it was.
 */
package com.dordetro.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.dordetro.R
import com.dordetro.main.home.OccasionsAppPageFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.replaceFragment
import com.dordetro.webservices.response.Json_dataResponsePromo1

class OccassionItemGridAdapter(
    val mActivity: AppCompatActivity,val dataResponse: ArrayList<Json_dataResponsePromo1>? = null
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataResponse?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        dataResponse?.let { response ->
            // set value
            val data = response.get(position)

            // Throws if a response lacks json_dataPromo, since the non-null assertion runs during
            // bind.
            holder.itemView.findViewById<TextView>(R.id.tvName).text = data.json_dataPromo!!.occasions_title

            holder.itemView.setOnClickListener {
                try {
                    // Kept in its own try block so that a missing or failing drawer does not stop
                    // the navigation below.
                    mActivity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
                } catch (e: Exception) {
                }
                try {
                    val fm = mActivity.supportFragmentManager.findFragmentById(R.id.flContainer)
                    if (fm != null) {
                        // Replacing here means a tap made while an occasions page is showing swaps
                        // that page for the new one instead of layering a second page on top.
                        if (OccasionsAppPageFragment::class.java.canonicalName == fm.tag) {
                            mActivity.replaceFragment(
                                OccasionsAppPageFragment.newInstance(data.json_dataPromo!!.occasions_app_url)
                                , false,
                                AnimationType.RightInZoomOut
                            )
                        } else {
                            mActivity.addFragment(
                                OccasionsAppPageFragment.newInstance(data.json_dataPromo!!.occasions_app_url)
                                , true, false,
                                AnimationType.RightInZoomOut
                            )

                        }
                    } else {
                        mActivity.addFragment(
                            OccasionsAppPageFragment.newInstance(data.json_dataPromo!!.occasions_app_url)
                            , true, false, AnimationType.RightInZoomOut
                        )

                    }
                } catch (e: java.lang.Exception) {
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The when has only an else branch, so every view type inflates the same row layout.
        val itemView = when (viewType) {
            else -> LayoutInflater.from(parent.context).inflate(R.layout.row_home_occassion_item, parent, false)
        }
        return ViewHolder(itemView!!)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
