/*
 * Stores the id of the country picked in the sign-up spinner on the fragment, and shows only the
 * flag in the selected row. Positions index the same response list that filled the spinner's
 * adapter, so the two must stay in step.
 */
package com.dordetro.lrf

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dordetro.webservices.response.CountryCodeListResponse
import com.dordetro.zoominphotoprints.ViewIds

class CountryCodeSelectionListener(private val fragment: SignUpFragment, private val response: CountryCodeListResponse) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        fragment.setCountryId(response.data[position].id)

        val flagImage = view!!.findViewById<ImageView>(ViewIds.c_img)
        val countryName = view.findViewById<TextView>(ViewIds.countryname)
        val countryCode = view.findViewById<TextView>(ViewIds.c_code)

        // Hiding the name and the code leaves just the flag visible in the collapsed spinner.
        countryName.visibility = View.GONE
        countryCode.visibility = View.GONE

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)

        flagImage.layoutParams = params

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
