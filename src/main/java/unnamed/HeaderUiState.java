/*
 * Immutable state for a header containing a purchase button, a manage button and a settings
 * control. It holds one visibility flag, two string resource ids and two enabled flags. Equality,
 * hashing and `toString` cover all five fields.
 */
package unnamed;

import com.daldavel.android.sightsinging.R;

public final class HeaderUiState {
    public final boolean isHeaderVisible;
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

    public HeaderUiState(int mask) {
        // Only two mask bits matter. Bit 1 makes the header visible, and bit 16 disables settings.
        // The two button texts are fixed resources, and the purchase button is always enabled. For
        // example, mask 17 gives visible with settings off, while mask 0 gives hidden with
        // settings on.
        this((mask & 1) != 0, R.string.purchase_button_text, R.string.restore_manage_button_text, true, (mask & 16) == 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderUiState)) return false;

        HeaderUiState that = (HeaderUiState) other;

        if (this.isHeaderVisible != that.isHeaderVisible) return false;
        if (this.purchaseButtonTextResId != that.purchaseButtonTextResId) return false;
        if (this.manageButtonTextResId != that.manageButtonTextResId) return false;
        if (this.isPurchaseButtonEnabled != that.isPurchaseButtonEnabled) return false;
        return this.isSettingEnabled == that.isSettingEnabled;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31. The final boolean is added
        // unmultiplied, so swapping two field values usually changes the hash.
        int result = Boolean.hashCode(this.isHeaderVisible) * 31;
        result = HashUtilKt.combine(this.purchaseButtonTextResId, result, 31);
        result = HashUtilKt.combineBoolean(HashUtilKt.combine(this.manageButtonTextResId, result, 31), 31, this.isPurchaseButtonEnabled);
        return Boolean.hashCode(this.isSettingEnabled) + result;
    }

    @Override
    public final String toString() {
        return "HeaderUiState(isHeaderVisible=" + this.isHeaderVisible + ", purchaseButtonTextResId=" + this.purchaseButtonTextResId + ", manageButtonTextResId=" + this.manageButtonTextResId + ", isPurchaseButtonEnabled=" + this.isPurchaseButtonEnabled + ", isSettingEnabled=" + this.isSettingEnabled + ")";
    }
}
