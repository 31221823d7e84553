/*
 * Robolectric tests of AppInfoActivity. openedAddresses clicks five link buttons in a fixed order
 * and collects the data of each VIEW intent they start. Two tests compare these with the expected
 * addresses under the default and the Japanese locale. Two more tests check that the guide menu
 * item adds an intro dialog fragment with the course argument "all", and that the toolbar shows
 * exactly one visible title text.
 */
package com.daldavel.android.sightsinging.appinfo

import android.content.Intent
import android.view.View
import com.daldavel.android.sightsinging.R
import intro.IntroDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** App info's links open their addresses and its guide item opens the intro. */
@RunWith(RobolectricTestRunner::class)
class AppInfoActivityTest {

    /**
     * Each click is followed at once by nextStartedActivity, which takes the intent off the
     * shadow's queue. So the list keeps the button order, and a button that starts nothing fails
     * the test on the null intent.
     */
    private fun openedAddresses(): List<String> {
        val activity = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        return listOf(R.id.faq_button, R.id.request_button, R.id.rate_button, R.id.privacy_policy_button, R.id.terms_and_conditions_button).map {
            activity.findViewById<View>(it)!!.performClick()
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            intent.dataString!!
        }
    }

    @Test
    fun linksSendViewIntentsWithTheirAddresses() {
        assertEquals(
            listOf(
                "http://product-site.example/faq",
                "http://product-site.example/#contact-us",
                "http://play.google.com/store/apps/details?id=com.daldavel.android.sightsinging",
                "http://product-site.example/privacy-policy",
                "http://product-site.example/terms-and-conditions",
            ),
            openedAddresses(),
        )
    }

    @Test
    @Config(qualifiers = "ja")
    fun japaneseGetsTheJapaneseAddresses() {
        // The ja qualifier selects Japanese resources. Indexes 0 to 2 are the addresses from the
        // FAQ, request and rate buttons, in openedAddresses' order.
        val addresses = openedAddresses()
        assertEquals("http://product-site-jp.example/faq", addresses[0])
        assertEquals("http://product-site-jp.example/#9", addresses[1])
        assertEquals("http://play.google.com/store/apps/details?id=com.daldavel.android.sightsinging&hl=ja", addresses[2])
    }

    @Test
    fun guideItemOpensTheIntro() {
        val activity = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        // clickMenuItem is expected to return true for a handled item. The looper is then idled so
        // the fragment transaction commits before the lookup by tag.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.guide))
        ShadowLooper.idleMainLooper()
        val intro = activity.supportFragmentManager.findFragmentByTag("DialogIntro")
        assertTrue(intro is IntroDialogFragment)
        assertEquals("all", intro!!.requireArguments().getString("introCourse"))
    }

    // The bar shows the screen's own title, once
    @Test
    fun barShowsTheAppInfoTitleOnce() {
        // Only direct toolbar children count, and only if they are TextViews that are shown and
        // not empty, so a hidden or empty title view is ignored. A second visible copy of the
        // title would lengthen the list and fail the test.
        val activity = Robolectric.buildActivity(AppInfoActivity::class.java).setup().get()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        val shown = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .filter { it is android.widget.TextView && it.isShown && it.text.isNotEmpty() }.map { (it as android.widget.TextView).text.toString() }
        assertEquals(listOf(activity.getString(R.string.menu_option_app_info)), shown)
    }
}
