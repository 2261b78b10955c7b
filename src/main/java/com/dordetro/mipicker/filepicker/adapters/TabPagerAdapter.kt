/*
 * Holds fragments and titles in parallel lists that addFragment fills together, so one position
 * indexes both. Because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment
 * is resumed. getCount reads the list size, so fragments must be added before the pager reads it.
 */
package com.dordetro.mipicker.filepicker.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
