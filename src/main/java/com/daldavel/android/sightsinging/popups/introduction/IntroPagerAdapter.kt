/*
 * Supplies the intro pager's pages from a list of IntroContent, one fragment per entry; only the
 * current page's fragment reaches the resumed state.
 */
package com.daldavel.android.sightsinging.popups.introduction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class IntroPagerAdapter(manager: FragmentManager, private val introContents: ArrayList<IntroContent>)
    : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return introContents.size
    }

    override fun getItem(position: Int): Fragment {

        // The first and last entries get the text-only page and all others get the image page;
        // with 14 entries, positions 0 and 13 are text-only and 1 to 12 show images.
        return if (position == 0) {
            IntroContentInitialFragment.newInstance(introContents[0])
        } else if (position == introContents.lastIndex) {
            IntroContentInitialFragment.newInstance(introContents.last())
        } else {
            IntroContentFragment.newInstance(introContents[position])
        }
    }

}
