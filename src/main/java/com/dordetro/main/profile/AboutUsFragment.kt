/*
 * Shows the About Us screen. onCreateView inflates the layout through view binding. onViewCreated
 * then reads the arguments, sets a header with a visible back button and the about-us title, and
 * styles the pr_zoomin_com text inside the contact view as a red, bold, non-underlined link. That
 * setup must come after inflation, because every step reads the binding. Clicks on the back button
 * arrive at onClick, which passes them to the base fragment first.
 */
package com.dordetro.main.profile

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewmodel.CreationExtras
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.applyLinks
import com.dordetro.main.BaseMainFragment
import com.dordetro.zoominphotoprints.ColorResources
import com.dordetro.zoominphotoprints.FontResources
import com.dordetro.zoominphotoprints.StringResources
import com.dordetro.zoominphotoprints.databinding.FragmentAboutUsBinding

class AboutUsFragment : BaseMainFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; any access before that throws, so view setup is done from
     * onViewCreated.
     */
    private lateinit var binding: FragmentAboutUsBinding

    companion object {
        /**
         * Attaches an empty arguments bundle, so arguments is non-null when getBundle reads it.
         */
        fun newInstance(): AboutUsFragment {
            val fragment = AboutUsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Overrides the default so that view models built through the default factory receive empty
     * creation extras from this fragment.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAboutUsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        setHeader()
        setUp_pr_zoomin_comLink()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {

        }
    }

    private fun getBundle() {
        arguments?.apply {
            if (containsKey("")) {
          }
        }
    }

    private fun setHeader() {
        binding.header.ivBack.visibility = View.VISIBLE
        // This fragment is the listener, so back-button taps reach onClick and from there the base
        // class handler.
        binding.header.ivBack.setOnClickListener(this)
        binding.header.tvTitle.text = resources.getString(StringResources.about_us)
    }

    private fun setUp_pr_zoomin_comLink() {
        // The !! throws if the bold font resource cannot be loaded.
        val latoFont: Typeface = ResourcesCompat.getFont(mActivity, FontResources.notosans_bold)!!
        val redColor = ContextCompat.getColor(mActivity, ColorResources.red)
        // The link matches the pr_zoomin_com string within the contact text, and applyLinks
        // restyles that matching text.
        val link = Link(resources.getString(StringResources.pr_zoomin_com))
            .setTextColor(redColor).setUnderlined(false).setTypeface(latoFont)
        binding.tvContact.applyLinks(link)
    }
}
