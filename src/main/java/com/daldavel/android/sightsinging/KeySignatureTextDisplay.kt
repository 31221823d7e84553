package com.daldavel.android.sightsinging

enum class KeySignatureTextDisplay(val value: String) {
    SHOW("key-signature-text-display-show"),
    HIDE("key-signature-text-display-hide");

    companion object {
        private val map = entries.associateBy(KeySignatureTextDisplay::value)
        /**
         * Returns null for null or any string not listed above.
         */
        fun fromString(type: String?): KeySignatureTextDisplay? = map[type]
    }
}
