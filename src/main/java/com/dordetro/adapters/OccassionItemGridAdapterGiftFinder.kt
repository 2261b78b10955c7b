/*
 * Binds a list of occasion promo entries to grid rows that show each occasion's title. Tapping a
 * row opens an occasions page fragment for that entry's app URL in the activity's flContainer.
 * onCreateViewHolder inflates each row, and onBindViewHolder sets the title and attaches the click
 * handler. On a click, the handler closes the left drawer first, then either replaces or adds the
 * fragment depending on what the container currently holds.
 */
package com.dordetro.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dordetro.R
import com.dordetro.main.home.OccasionsAppPageFragment
import com.dordetro.utils.AnimationType
import com.dordetro.utils.addFragment
import com.dordetro.utils.replaceFragment
import com.dordetro.webservices.response.Json_dataResponsePromo2

class OccassionItemGridAdapterGiftFinder(val mActivity: AppCompatActivity, val dataResponse:ArrayList<Json_dataResponsePromo2>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataResponse.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // json_dataPromo is asserted non-null with !!, so an entry without it throws here during
        // binding rather than later when the row is tapped.
        val dataRes1 = dataResponse.get(position)
        //Set title of the occasion
        holder.itemView.findViewById<TextView>(R.id.tvName).text = dataRes1.json_dataPromo!!.occasions_title

        holder.itemView.setOnClickListener {
            try {
                // Closing the drawer has its own try block, so a missing drawer_layout does not
                // stop the fragment from being opened below.
                mActivity!!.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.LEFT)
            } catch (e: Exception) {
            }
            try {
                val f: Fragment? = mActivity!!.supportFragmentManager.findFragmentById(R.id.flContainer)
                if (f != null) {
                    // Fragments are matched by tag, not by type. If the current fragment's tag
                    // equals the occasions page class's canonical name, replaceFragment is used; a
                    // null or any other tag falls through to addFragment.
                    if (OccasionsAppPageFragment::class.java.canonicalName.equals(f.getTag())) {
                        replaceFragment(
                            mActivity!!, OccasionsAppPageFragment.newInstance(dataRes1.json_dataPromo!!.occasions_app_url),false,
                            AnimationType.RightInZoomOut
                        )
                    } else {
                        addFragment(
                            mActivity!!,
                            OccasionsAppPageFragment.newInstance(dataRes1.json_dataPromo!!.occasions_app_url),true,false,
                            AnimationType.RightInZoomOut
                        )
                    }
                } else {
                    addFragment(
                        mActivity!!,
                        OccasionsAppPageFragment.newInstance(dataRes1.json_dataPromo!!.occasions_app_url),true,false,
                        AnimationType.RightInZoomOut
                    )
                }
            } catch (e: Exception) {
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_occassion_item, parent, false))
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
