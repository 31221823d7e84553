package app.drill

import android.os.Looper
import android.util.Base64
import app.billing.BillingKeys
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.TestPlayAccount
import com.daldavel.android.sightsinging.lanbenix.SingingSession
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.Duration

/** The practice screen follows the purchase state (its steps course items depend on it). */
@RunWith(RobolectricTestRunner::class)
class PurchaseGateTest {

    @After
    fun unpaidAgain() {
        TestPlayAccount.clear()
        BillingKeys.KEY_FIRST = ""
    }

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
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        BillingKeys.KEY_FIRST = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        val json = """{"orderId":"GPA.test","packageName":"com.daldavel.android.sightsinging","productIds":["com.daldavel.android.sightsinging.prem"],"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private); update(json.toByteArray()); Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        TestPlayAccount.give(Purchase(json, signature))
        val paid = SingingSession().activity
        settle { paid.dirty }
        assertTrue(paid.dirty)
    }
}
