package app.billing

/**
 * The app's hidden keys: KEY_FIRST the Play licence key that signs purchases (also the .ssac
 * archive password), KEY_SECOND the recordings' archive password. Their values are not part of
 * this source and are not decoded here: they stay empty, so a purchase signature can't be checked
 * (BillingServiceWrapper drops the purchase as missing data) and an encrypted archive does not
 * open.
 */
object BillingKeys {
    @JvmField
    var KEY_FIRST: String = ""

    @JvmField
    var KEY_SECOND: String = ""
}
