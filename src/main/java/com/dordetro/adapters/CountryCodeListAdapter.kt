/*
 * Fills a spinner-style list with countries, showing name, uppercase country code, phone code and
 * flag. getView inflates a row only when no recycled view is supplied and stores an ItemHolder in
 * the view's tag. Later calls reuse that holder instead of looking the child views up again, and
 * Glide loads each flag into the holder's image view.
 */
package com.dordetro.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.dordetro.webservices.response.CountryCodeData
import com.dordetro.zoominphotoprints.Layout
import com.dordetro.zoominphotoprints.ViewIds

class CountryCodeListAdapter(private val activity: AppCompatActivity, private var countries: List<CountryCodeData>) : BaseAdapter() {

    /**
     * One inflater is taken from the activity and reused for every new row.
     */
    private val inflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return countries.size
    }

    override fun getItem(position: Int): Any? {
        return countries[position]
    }

    /**
     * The row id is just the position; there is no stable id per country.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView = convertView
        val holder: ItemHolder
        // A null convertView means nothing can be recycled, so a row is inflated and its holder
        // attached as the tag; otherwise the tag read back must be the ItemHolder set here.
        if (convertView == null) {
            convertView = inflater.inflate(Layout.custom_spinner_countrycode_item, parent, false)
            holder = ItemHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ItemHolder
        }
        holder.getNameView().text = countries[position].country_name
        holder.getCodeView().text = countries[position].country_code.uppercase()
        holder.getPhoneView().text = countries[position].phone_code
        Glide.with(activity).load(countries[position].flag).into(holder.getFlagView())

        return convertView
    }

    /**
     * Looks up the four child views once per inflated row; each `!!` throws if the layout lacks
     * that id.
     */
    private class ItemHolder(view: View) {
        private val nameView: TextView
        private val flagView: ImageView
        private val phoneView: TextView
        private val codeView: TextView

        init {
            nameView = view.findViewById<TextView>(ViewIds.countryname)!!
            flagView = view.findViewById<ImageView>(ViewIds.c_img)!!
            phoneView = view.findViewById<TextView>(ViewIds.c_phone_no)!!
            codeView = view.findViewById<TextView>(ViewIds.c_code)!!
        }

        fun getCodeView(): TextView {
            return codeView
        }

        fun getFlagView(): ImageView {
            return flagView
        }

        fun getPhoneView(): TextView {
            return phoneView
        }

        fun getNameView(): TextView {
            return nameView
        }
    }

}
