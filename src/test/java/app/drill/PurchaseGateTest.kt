/*
 * Checks that the practice activity's dirty flag stays false for an account with no purchase. It
 * also checks that the flag becomes true when a signed subscription is given before the activity
 * is created. The After method empties the account and resets KEY_FIRST, so later tests start
 * unpaid.
 */
package app.drill

import android.os.Looper
import app.billing.BillingKeys
import com.android.billingclient.api.TestPlayAccount
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The practice screen follows the purchase state (its steps course items depend on it). */
@RunWith(RobolectricTestRunner::class)
class PurchaseGateTest {

    @After
    fun unpaidAgain() {
        TestPlayAccount.clear()
        BillingKeys.KEY_FIRST = ""
    }

    /**
     * Polls done until it holds or 5 seconds pass, advancing the main looper by 20 ms and sleeping
     * 20 ms on each turn. It returns at the deadline without failing, so settle { false } simply
     * waits the full time before the assertion.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @Test
    fun thePracticeScreenSeesAPurchaseAndAnUnpaidUser() {
        val unpaid = SingingSession().activity
        settle { false }
        assertFalse(unpaid.dirty)

        // test-only paid account: a subscription signed with the test's own key
        TestPlayAccount.giveSignedSubscription()
        val paid = SingingSession().activity
        settle { paid.dirty }
        assertTrue(paid.dirty)
    }
}
