/*
 * Robolectric tests of the store dialogs and BillingViewModel, run against the billing client that
 * TestPlayAccount fills. Each test builds a fresh MenuActivity, then either gets its
 * BillingViewModel or shows a dialog fragment. It then polls with waitFor until the asynchronous
 * billing answer reaches the views or the live data. The After method empties the account and
 * resets KEY_FIRST, because giveSignedSubscription sets it and a later test would otherwise see a
 * paid user.
 */
package app.store

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingKeys
import app.billing.BillingViewModel
import app.billing.ShowDialogEvent
import com.android.billingclient.api.TestPlayAccount
import com.daldavel.android.sightsinging.R
import com.daldavel.android.sightsinging.menu.MenuActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The store against the billing stand-in (always unpaid unless a test gives a purchase). */
@RunWith(RobolectricTestRunner::class)
class StoreTest {

    @After
    fun unpaidAgain() {
        TestPlayAccount.clear()
        BillingKeys.KEY_FIRST = ""
    }

    /**
     * Unlike a plain wait, this loop fails with "timed out" after 10 seconds. Each turn runs the
     * pending main-looper tasks, then sleeps 20 ms so other threads can deliver their results.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun menu() = Robolectric.buildActivity(MenuActivity::class.java).setup().get()

    /**
     * ViewModelProvider returns the activity's own instance, so repeated calls for one menu share
     * state, while each new menu gets a new model.
     */
    private fun billing(menu: MenuActivity) = ViewModelProvider(menu)[BillingViewModel::class.java]

    @Test
    fun storeDialogShowsThePlansThatBillingAnswers() {
        val menu = menu()
        val store = StoreDialogFragment().also { it.show(menu.supportFragmentManager, "Store") }
        // The test treats an enabled button as the sign that the plan prices have arrived; the
        // price and period labels are read only after that.
        waitFor { store.dialog?.findViewById<Button>(R.id.one_month_button)?.isEnabled == true }
        val dialog = store.requireDialog()
        assertEquals("\$2.99 / month", dialog.findViewById<Button>(R.id.one_month_button)!!.text.toString())
        assertEquals("\$24.99 / year", dialog.findViewById<Button>(R.id.twelve_months_button)!!.text.toString())
    }

    @Test
    fun choosingAPlanLaunchesThePurchaseWhichFailsAndStaysUnpaid() {
        val menu = menu()
        val viewModel = billing(menu)
        // Started UNDISPATCHED on Unconfined, the collector begins waiting on purchases at once on
        // this thread, before the click. That way an event sent during the purchase attempt is
        // caught.
        val failure = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            viewModel.billingWrapper.purchases.first { it is ShowDialogEvent } as ShowDialogEvent
        }
        val allPlans = StoreAllPlansDialogFragment().also { it.show(menu.supportFragmentManager, "StoreUIAllPlans") }
        waitFor { allPlans.dialog?.findViewById<View>(R.id.one_month_button)?.isEnabled == true }
        allPlans.requireDialog().findViewById<View>(R.id.one_month_button)!!.performClick()
        waitFor { failure.isCompleted }

        // The failure event's message must carry the response code text, and the products live
        // data must not turn true after the failed purchase.
        assertTrue(failure.getCompleted().message.contains("(responseCode: 3)"))
        assertFalse(viewModel.productsLiveData.value == true)
    }

    @Test
    fun restoreReportsNoPurchasesAndManageOpensThePlayStore() {
        val menu = menu()
        val restore = RestoreManageDialogFragment().also { it.show(menu.supportFragmentManager, "RestoreManage") }
        // The test waits until the restore dialog exists, clicks restore, then waits until the
        // dialog is no longer showing.
        waitFor { restore.dialog != null }
        restore.requireDialog().findViewById<Button>(R.id.restore_button)!!.performClick()
        waitFor { restore.dialog?.isShowing != true }

        // A second fragment under its own tag is shown for the manage button, because the first
        // dialog has already closed.
        val manage = RestoreManageDialogFragment().also { it.show(menu.supportFragmentManager, "RestoreManage2") }
        waitFor { manage.dialog != null }
        manage.requireDialog().findViewById<Button>(R.id.manage_button)!!.performClick()
        // nextStartedActivity returns the intent that the manage button started, so the test can
        // check its action and data without any activity really opening.
        val opened = shadowOf(menu).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://play.google.com/store/account/subscriptions", opened.dataString)
    }

    @Test
    fun purchaseStateStaysUnpaidUntilATestGivesASignedPurchase() {
        val unpaid = billing(menu())
        unpaid.productsLiveData.observeForever {}
        unpaid.purchasesLiveData.observeForever {}
        // Observers are added so that both live data are active and receive values. Both must
        // first settle to false for an account with no purchases.
        waitFor { unpaid.productsLiveData.value != null && unpaid.purchasesLiveData.value != null }
        assertEquals(false, unpaid.productsLiveData.value)
        assertEquals(false, unpaid.purchasesLiveData.value)

        // Test-only paid account: its own key pair signs a subscription purchase.
        TestPlayAccount.giveSignedSubscription()

        // A new menu, and so a new view model, is built after the purchase is given. The paid
        // state is therefore read fresh rather than from the earlier model.
        val paid = billing(menu())
        paid.productsLiveData.observeForever {}
        waitFor { paid.productsLiveData.value == true }
    }
}
