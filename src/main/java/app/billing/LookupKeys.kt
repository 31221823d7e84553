package app.billing

/** The two product ids whose details the billing flows pick out of the details maps. */
interface LookupKeys {
    val firstKey: Any?
    val secondKey: Any?
}
