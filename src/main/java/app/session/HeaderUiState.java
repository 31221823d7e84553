/*
 * Immutable description of the settings header: whether it shows, the string resource IDs for the
 * purchase and manage buttons, whether the purchase button is enabled, and whether settings are
 * enabled. Equality and hashing cover all five fields. The mask constructor fixes the button texts
 * to the purchase and restore-manage strings, with the purchase button enabled.
 */
package app.session;

import com.daldavel.android.sightsinging.R;

import app.util.HashUtils;

public final class HeaderUiState {
    public final boolean isHeaderVisible;
    /**
     * These are string resource IDs, not text; equals compares the IDs themselves.
     */
    public final int purchaseButtonTextResId;
    public final int manageButtonTextResId;
    public final boolean isPurchaseButtonEnabled;
    public final boolean isSettingEnabled;

    public HeaderUiState(boolean isHeaderVisible, int purchaseButtonTextResId, int manageButtonTextResId, boolean isPurchaseButtonEnabled, boolean isSettingEnabled) {
        this.isHeaderVisible = isHeaderVisible;
        this.purchaseButtonTextResId = purchaseButtonTextResId;
        this.manageButtonTextResId = manageButtonTextResId;
        this.isPurchaseButtonEnabled = isPurchaseButtonEnabled;
        this.isSettingEnabled = isSettingEnabled;
    }

    // Bit 1 of the mask turns the header on, bit 16 turns settings off.
    public HeaderUiState(int i) {
        // Worked values: 31 sets both bits, giving a visible header with settings disabled. 14
        // sets neither, giving a hidden header with settings enabled.
        this((i & 1) != 0, R.string.purchase_button_text, R.string.restore_manage_button_text, true, (i & 16) == 0);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HeaderUiState)) {
            return false;
        }
        HeaderUiState o = (HeaderUiState) other;
        return this.isHeaderVisible == o.isHeaderVisible && this.purchaseButtonTextResId == o.purchaseButtonTextResId && this.manageButtonTextResId == o.manageButtonTextResId && this.isPurchaseButtonEnabled == o.isPurchaseButtonEnabled && this.isSettingEnabled == o.isSettingEnabled;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isSettingEnabled) + HashUtils.hashBoolean(HashUtils.hashInt(this.manageButtonTextResId, HashUtils.hashInt(this.purchaseButtonTextResId, Boolean.hashCode(this.isHeaderVisible) * 31, 31), 31), 31, this.isPurchaseButtonEnabled);
    }

    public final String toString() {
        return "HeaderUiState(isHeaderVisible=" + this.isHeaderVisible + ", purchaseButtonTextResId=" + this.purchaseButtonTextResId + ", manageButtonTextResId=" + this.manageButtonTextResId + ", isPurchaseButtonEnabled=" + this.isPurchaseButtonEnabled + ", isSettingEnabled=" + this.isSettingEnabled + ")";
    }
}
