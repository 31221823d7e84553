/*
 * Wraps two RuleParts and a payload in a TempoPickerBinding built with tag byte 27 and exposed as
 * delegate.
 */
package unnamed;

public final class RuleHolder {
    public final TempoPickerBinding delegate;

    public RuleHolder(RulePart first, RulePart second, Object payload) {
        this.delegate = new TempoPickerBinding(first, second, payload, (byte) 27);
    }
}
