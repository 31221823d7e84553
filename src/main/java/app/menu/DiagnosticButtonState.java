/*
 * Immutable value object holding the display settings for one button: visibility, enabled flag,
 * optional tint list, image resource, colour filter and alpha. Equality, hashing and toString all
 * cover the same six fields. Two states built from the same values therefore compare equal and
 * hash alike.
 */
package app.menu;

import android.content.res.ColorStateList;

public final class DiagnosticButtonState {
    public final boolean isVisible;
    public final boolean isEnabled;
    public final ColorStateList tintList;
    /**
     * Boxed so that null can be stored. equals treats two nulls as equal, and hashCode counts a
     * null as 0.
     */
    public final Integer imageResource;
    public final Integer colorFilter;
    public final float alpha;

    public DiagnosticButtonState(boolean isVisible, boolean isEnabled, ColorStateList tintList, Integer imageResource, Integer colorFilter, float alpha) {
        this.isVisible = isVisible;
        this.isEnabled = isEnabled;
        this.tintList = tintList;
        this.imageResource = imageResource;
        this.colorFilter = colorFilter;
        this.alpha = alpha;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DiagnosticButtonState) {
                DiagnosticButtonState diagnosticButtonState = (DiagnosticButtonState) obj;
                // Compares the fields in declaration order and returns false at the first
                // mismatch. areEqual is null-aware, so two null tint lists match. Alpha uses
                // Float.compare rather than ==. With it, NaN equals NaN while 0.0f and -0.0f
                // differ, which keeps equals consistent with Float.hashCode.
                if (this.isVisible != diagnosticButtonState.isVisible || this.isEnabled != diagnosticButtonState.isEnabled || !kotlin.jvm.internal.Intrinsics.areEqual(this.tintList, diagnosticButtonState.tintList) || !kotlin.jvm.internal.Intrinsics.areEqual(this.imageResource, diagnosticButtonState.imageResource) || !kotlin.jvm.internal.Intrinsics.areEqual(this.colorFilter, diagnosticButtonState.colorFilter) || Float.compare(this.alpha, diagnosticButtonState.alpha) != 0) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // isEnabled is mixed in like the other fields. The other fields follow the usual
        // multiply-by-31 chain, where a null field adds 0.
        int combine = (Boolean.hashCode(this.isVisible) * 31 + Boolean.hashCode(this.isEnabled)) * 31;
        ColorStateList colorStateList = this.tintList;
        int hashCode = (combine + (colorStateList == null ? 0 : colorStateList.hashCode())) * 31;
        Integer num = this.imageResource;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.colorFilter;
        // Alpha's hash is added last without a further multiply by 31. This matches the usual
        // pattern for the final field of the chain.
        return Float.hashCode(this.alpha) + ((hashCode2 + (num2 != null ? num2.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "DiagnosticButtonState(isVisible=" + this.isVisible + ", isEnabled=" + this.isEnabled + ", tintList=" + this.tintList + ", imageResource=" + this.imageResource + ", colorFilter=" + this.colorFilter + ", alpha=" + this.alpha + ')';
    }
}
