/*
 * Immutable description of four float edges plus a flag, applied to a `FloatParamsNode`. `create`
 * builds a fresh node from these values, and `update` copies the same five values into an existing
 * node. `equals` and `hashCode` give value equality over all five fields, so two specs with the
 * same edges compare equal.
 */
package unnamed;

final class FloatRectSpec extends ModifierNodeElement {

    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final boolean isSpecified;

    public FloatRectSpec(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Both constructors end here, so `isSpecified` is `true` for every instance of this class.
        this.isSpecified = true;
    }

    /**
     * Each set bit in `mask` blanks one edge to NaN: 1 for left, 2 for top, 4 for right and 8 for
     * bottom. For example, mask 5 yields NaN left and right and keeps `top` and `bottom`.
     */
    public FloatRectSpec(float left, float top, float right, float bottom, int mask) {
        this(
                (mask & 1) != 0 ? Float.NaN : left,
                (mask & 2) != 0 ? Float.NaN : top,
                (mask & 4) != 0 ? Float.NaN : right,
                (mask & 8) != 0 ? Float.NaN : bottom
        );
    }

    @Override
    public final ModifierNode create() {
        FloatParamsNode node = new FloatParamsNode();
        node.left = this.left;
        node.top = this.top;
        node.right = this.right;
        node.bottom = this.bottom;
        node.isSpecified = this.isSpecified;
        return node;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        // The node must be one produced by `create`; any other node type throws
        // `ClassCastException` at this cast.
        FloatParamsNode node = (FloatParamsNode) modifierNode;
        node.left = this.left;
        node.top = this.top;
        node.right = this.right;
        node.bottom = this.bottom;
        node.isSpecified = this.isSpecified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FloatRectSpec)) return false;

        FloatRectSpec that = (FloatRectSpec) other;

        if (!FloatUtils.isEqual(this.left, that.left)) return false;
        if (!FloatUtils.isEqual(this.top, that.top)) return false;
        if (!FloatUtils.isEqual(this.right, that.right)) return false;
        if (!FloatUtils.isEqual(this.bottom, that.bottom)) return false;
        return this.isSpecified == that.isSpecified;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, then adds the flag's hash
        // without a further multiply.
        int result = Float.hashCode(this.left) * 31;
        result = HashUtil.combine(result, this.top, 31);
        result = HashUtil.combine(result, this.right, 31);
        result = HashUtil.combine(result, this.bottom, 31);
        return Boolean.hashCode(this.isSpecified) + result;
    }
}
