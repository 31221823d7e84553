/*
 * Supplies the report's ViewPager with one StageContentFragment per stage, in list order, and only
 * the visible page's fragment is resumed.
 */
package com.daldavel.android.sightsinging.diagnostic.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class DiagnosticReportPagerAdapter(
    manager: FragmentManager,
    private val stageContents: ArrayList<StageContent>
) : FragmentPagerAdapter(
    manager,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT_RESUMED
) {
    override fun getCount(): Int {
        return stageContents.size
    }

    /**
     * Builds a fresh fragment for the stage at this index.
     */
    override fun getItem(position: Int): Fragment {
        return StageContentFragment.newInstance(
            stageContents[position]
        )
    }
}
