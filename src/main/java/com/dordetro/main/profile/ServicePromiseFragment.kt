/*
 * Shows a service promise screen whose header has a visible back icon and a title read from string
 * resources. onCreateView inflates the layout first, and onViewCreated then reads the arguments
 * and sets up the header, so binding is ready before setHeader uses it. Clicks on the back icon go
 * to onClick, which passes them to the base fragment.
 */
package com.dordetro.main.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dordetro.main.BaseMainFragment
import com.dordetro.zoominphotoprints.databinding.ServiceBinding
import com.dordetro.zoominphotoprints.StringResources

class ServicePromiseFragment : BaseMainFragment(), View.OnClickListener {
    private lateinit var binding: ServiceBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBundle()
        // This has to run after onCreateView, because it uses the lateinit binding.
        setHeader()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    private fun getBundle() {
        arguments?.containsKey("")
    }

    @SuppressLint("SetTextI18n")
    private fun setHeader() {
        // The back icon is hidden by default in the header layout unless set visible here, and its
        // clicks are routed to this fragment's onClick.
        binding.header.ivBack.visibility = View.VISIBLE
        binding.header.ivBack.setOnClickListener(this)
        // The title comes from the service_promise string resource, not from the arguments.
        binding.header.tvTitle.text = resources.getString(StringResources.service_promise)
    }

    override fun onClick(v: View?) {
        // Every click, including the back icon's, goes to BaseMainFragment's onClick. The when
        // below has no branches and adds no handling of its own.
        super.onClick(v)
        when (v?.id) {
        }

    }

    companion object {

    }
}
