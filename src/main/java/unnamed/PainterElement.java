/*
 * Element that describes how a PainterNode draws a painter with an alignment, a content scale and
 * an alpha. create builds a fresh node and update rewrites an existing one. equals and hashCode
 * compare the same four values, so an unchanged element can be recognised. sizeToIntrinsics is
 * fixed at true, and toString reports colorFilter as null.
 */
package unnamed;

final class PainterElement extends NodeElement {
    public final ContentPainter painter;
    public final LayoutAlignment alignment;
    public final ContentScaling contentScale;
    public final float alpha;

    public PainterElement(ContentPainter painter, LayoutAlignment alignment, ContentScaling contentScale, float alpha) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
    }

    @Override
    public final ElementNode create() {
        PainterNode node = new PainterNode();
        node.painter = painter;
        node.sizeToIntrinsics = true;
        node.alignment = alignment;
        node.contentScale = contentScale;
        node.alpha = alpha;
        return node;
    }

    @Override
    public final void update(ElementNode factory) {
        PainterNode painterNode = (PainterNode) factory;
        // Computed before painter is overwritten because it compares the old painter's intrinsic
        // size with the new one. It is true only when the node already sized to intrinsics and
        // both sizes are equal; otherwise DictationUtils.cancelWorkSpec runs on the node.
        boolean isInputOutputChanged = painterNode.sizeToIntrinsics && SizeValue.areEqual(painterNode.painter.getIntrinsicSize(), painter.getIntrinsicSize());
        painterNode.painter = painter;
        painterNode.sizeToIntrinsics = true;
        painterNode.alignment = alignment;
        painterNode.contentScale = contentScale;
        painterNode.alpha = alpha;
        if (!isInputOutputChanged) DictationUtils.cancelWorkSpec(painterNode);
        AudioSettingsKt.refreshNode(painterNode);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof PainterElement)) return false;

        PainterElement element = (PainterElement) object;
        return (Intrinsics.areEqual(painter, element.painter))
                && Intrinsics.areEqual(alignment, element.alignment)
                && contentScale.equals(element.contentScale)
                && Float.compare(alpha, element.alpha) == 0;
    }

    @Override
    public final int hashCode() {
        int result = painter.hashCode();
        // 1231 equals Boolean.hashCode(true), which hashes the fixed sizeToIntrinsics flag.
        result = 31 * result + 1231;
        result = 31 * result + alignment.hashCode();
        result = 31 * result + contentScale.hashCode();
        return HashUtils.combineFloat(31 * result, alpha, 31);
    }

    @Override
    public final String toString() {
        return "PainterElement(painter=" + painter + ", sizeToIntrinsics=" + true + ", alignment=" + alignment + ", contentScale=" + contentScale + ", alpha=" + alpha + ", colorFilter=" + null + ")";
    }
}
