/*
 * Wraps an Android RenderNode as a drawing layer. record captures a draw block by pointing the
 * shared canvas adapter at the node's recording canvas, and draw replays the node into another
 * canvas adapter. Property setters keep a copy in a field for the getters and push the value to
 * the node through RenderNodeProps or RenderNodeState. Compositing strategy and blend mode are
 * combined by updateRenderMode, and visibility and outline by updateClipping, so those setters
 * store their field first and then call the matching update method.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;

public final class RenderNodeLayer implements LayerBackend {

    public final CanvasHolder canvasHolder;
    public final LayerDrawScope drawScope;
    /**
     * Set by setOutline to whether a non-null outline was given; together with isVisible it
     * decides whether updateClipping clips to the outline or to the bounds.
     */
    public boolean hasOutline;
    public final RenderNode renderNode;
    /**
     * Kept as a byte; applyRenderMode treats 1 and 2 specially and any other value as its default
     * mode.
     */
    public byte compositingStrategy;
    /**
     * Created lazily by getMatrix and reused on every later call.
     */
    public Matrix matrix;
    public float shadowElevation;
    public float scaleY;
    public float scaleX;
    public float alpha;
    /**
     * Packed size given to setSize and returned by getSize; unlike layerSize it is not passed to
     * the draw scope in record.
     */
    public long size;

    public long pivot;
    /**
     * Created on the first setBlendMode or clearColorFilter call, so applyRenderMode passes null
     * until one of them has run.
     */
    public Paint paint;
    public byte blendMode;
    /**
     * Derived from the size passed to setBounds and handed to the draw scope in record; it stays 0
     * until setBounds runs.
     */
    public long layerSize;

    /**
     * Last clip-to-bounds value sent to the node; together with appliedHasOutline it lets
     * updateClipping call into the node only when a wanted value changes.
     */
    public boolean appliedClip;
    /**
     * Starts false, so a new layer applies no clipping until setVisible(true) is called.
     */
    public boolean isVisible;
    public boolean appliedHasOutline;

    public RenderNodeLayer() {
        CanvasHolder canvasHolder = new CanvasHolder();
        LayerDrawScope drawScope = new LayerDrawScope();

        this.canvasHolder = canvasHolder;
        this.drawScope = drawScope;
        // The node is built and configured in a local before it is stored in the final field,
        // which is why applyRenderMode takes the node as a parameter.
        RenderNode renderNode = new RenderNode("graphicsLayer");
        this.layerSize = 0L;
        renderNode.setClipToBounds(false);
        // paint is still null at this point, so the default mode is applied without a paint.
        applyRenderMode(renderNode, 0);
        this.alpha = 1f;
        // 3 is the only blend mode for which updateRenderMode uses the compositing strategy
        // instead of forcing mode 1.
        this.blendMode = 3;
        this.scaleX = 1f;
        this.scaleY = 1f;
        // size and pivot both start at the LayerColors.black value until setSize or setPivot
        // replaces them.
        this.size = this.pivot = LayerColors.black;

        shadowElevation = 0f;
        compositingStrategy = 0;

        this.renderNode = renderNode;
    }

    /**
     * Maps a render mode to two node settings: 1 uses the paint as layer paint with overlapping
     * rendering, 2 drops the layer paint and marks the node non-overlapping, and any other value
     * drops the layer paint but keeps overlapping rendering.
     */
    public final void applyRenderMode(RenderNode renderNode, int renderMode) {
        final Paint paint = this.paint;

        if (renderMode == 1) {
            RenderNodeProps.setLayerPaint(renderNode, paint);
            RenderNodeProps.setOverlapping(renderNode);
        } else if (renderMode == 2) {
            RenderNodeProps.setNoLayerPaint(renderNode, paint);
            RenderNodeProps.setNotOverlapping(renderNode);
        } else {
            RenderNodeProps.setNoLayerPaint(renderNode, paint);
            RenderNodeProps.setOverlapping(renderNode);
        }
    }

    /**
     * Compositing strategy 1 or any blend mode other than 3 forces mode 1; otherwise the strategy
     * itself is the mode. For example strategy 2 with blend mode 3 gives mode 2, but strategy 2
     * with blend mode 5 gives mode 1.
     */
    public final void updateRenderMode() {
        final int compositingStrategy = this.compositingStrategy;

        if (compositingStrategy == 1 || this.blendMode != 3) {
            applyRenderMode(renderNode, 1);
        } else {
            applyRenderMode(renderNode, compositingStrategy);
        }
    }

    /**
     * At most one clip is active: a visible layer with an outline clips to the outline, a visible
     * layer without one clips to its bounds, and a hidden layer clips to neither.
     */
    public final void updateClipping() {
        final boolean isVisible = this.isVisible;

        final boolean shouldClip = isVisible && !hasOutline;
        final boolean shouldApplyOutline = isVisible && hasOutline;
        // Comparing with the applied flags skips node calls when a setter repeats the current
        // state.
        if (shouldClip != appliedClip) {
            appliedClip = shouldClip;
            RenderNodeProps.setClipToBounds(renderNode, shouldClip);
        }
        if (shouldApplyOutline != appliedHasOutline) {
            appliedHasOutline = shouldApplyOutline;
            RenderNodeProps.setClipToOutline(renderNode, shouldApplyOutline);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        this.isVisible = visible;
        updateClipping();
    }

    @Override
    public final void discardDisplayList() {
        renderNode.discardDisplayList();
    }

    @Override
    public final boolean hasContent() {
        return renderNode.hasDisplayList();
    }

    /**
     * Records the given block into the render node, drawing through the shared canvas holder
     * and restoring its previous canvas afterwards.
     */
    @Override
    public final void record(DensityInfo density,
                             LayoutDir layoutDirection,
                             LayerInfo layerInfo,
                             DrawBlock block
    ) {
        LayerDrawScope drawScope = this.drawScope;
        // endRecording sits in the outer finally, so the node leaves recording state even if setup
        // or the block throws.
        final RecordingCanvas canvas = renderNode.beginRecording();
        try {
            final CanvasHolder canvasHolder = this.canvasHolder;
            final CanvasAdapter canvasState = canvasHolder.canvasAdapter;
            // The adapter's current canvas is saved here and put back after the block, so the
            // shared holder draws to its earlier target again after this call.
            final Canvas previousCanvas = canvasState.nativeCanvas;

            canvasState.nativeCanvas = canvas;

            final DrawParams drawParams = drawScope.drawParams;
            drawParams.setDensity(density);
            drawParams.setLayoutDirection(layoutDirection);
            drawParams.layerInfo = layerInfo;
            // layerSize comes from the last setBounds call and is 0 before it.
            drawParams.setSize(layerSize);

            drawParams.setCanvas(canvasState);

            try {
                block.invoke(drawScope);
            } finally {
                // Restored in the inner finally, before endRecording, so the adapter does not keep
                // pointing at the recording canvas once the block ends or throws.
                canvasHolder.canvasAdapter.nativeCanvas = previousCanvas;
            }
        } finally {
            renderNode.endRecording();
        }
    }

    /**
     * Draws the recorded render node into the given canvas.
     */
    @Override
    public final void draw(DrawCanvas canvas) {
        // The cast requires the caller to pass a CanvasAdapter; the node is drawn into that
        // adapter's current native canvas.
        final CanvasAdapter androidCanvas = (CanvasAdapter) canvas;
        final android.graphics.Canvas nativeCanvas = CanvasDefaults.sharedCanvas;
        androidCanvas.nativeCanvas.drawRenderNode(renderNode);
    }

    @Override
    public final void setCompositingStrategy(int compositingStrategy) {
        // Narrowed to a byte, so only the low 8 bits of the argument are kept.
        this.compositingStrategy = (byte) compositingStrategy;
        updateRenderMode();
    }

    @Override
    public final void setBlendMode(int blendMode) {
        this.blendMode = (byte) blendMode;
        // The paint is created on first use and reused after that; any blend mode other than 3
        // then makes updateRenderMode choose mode 1, so this paint becomes the node's layer paint.
        final Paint paint = this.paint != null ? this.paint : (this.paint = new Paint());
        paint.setBlendMode(Preconditions2.toBlendMode(blendMode));
        updateRenderMode();
    }

    @Override
    public final void clearColorFilter() {
        final Paint paint = this.paint != null ? this.paint : (this.paint = new Paint());
        paint.setColorFilter(null);
        // The render mode is reapplied so the changed paint is handed to the node again.
        updateRenderMode();
    }

    @Override
    public final float getScaleX() {
        return scaleX;
    }

    @Override
    public final void setScaleX(float scaleX) {
        this.scaleX = scaleX;
        RenderNodeProps.setScaleX(renderNode, scaleX);
    }

    @Override
    public final float getScaleY() {
        return scaleY;
    }

    @Override
    public final void setScaleY(float scaleY) {
        this.scaleY = scaleY;
        RenderNodeProps.setScaleY(renderNode, scaleY);
    }

    @Override
    public final void setTranslation(long translation) {
        // The long packs two floats as raw bits, X in the high 32 bits and Y in the low 32 bits,
        // so (1.0f, 2.0f) arrives as 0x3F80000040000000L.
        final float translationX = Float.intBitsToFloat((int) (translation >> 32));
        final float translationY = Float.intBitsToFloat((int) (translation & 0xffffffffL));

        final RenderNode renderNode = this.renderNode;
        // The unspecified (NaN-marked) value clears the translation
        if ((0x7fffffff7fffffffL & translation) == 9205357640488583168L) {
            // The mask drops the sign bit of each half before the comparison, so the check matches
            // regardless of the signs of the two halves.
            RenderNodeProps.clearTranslation(renderNode);
        } else {
            RenderNodeProps.setTranslationX(renderNode, translationX);
            RenderNodeProps.setTranslationY(renderNode, translationY);
        }
    }

    @Override
    public final float getTranslationX() {
        return 0;
    }

    @Override
    public final float getTranslationY() {
        return 0;
    }

    @Override
    public final float getTranslationZ() {
        return 0;
    }

    @Override
    public final float getRotationX() {
        return 0;
    }

    @Override
    public final float getRotationY() {
        return 0;
    }

    @Override
    public final float getRotationZ() {
        return 0;
    }

    @Override
    public final float getShadowElevation() {
        return this.shadowElevation;
    }

    @Override
    public final void setShadowElevation(float shadowElevation) {
        this.shadowElevation = shadowElevation;
        RenderNodeProps.setShadowElevation(renderNode, shadowElevation);
    }

    @Override
    public final float getAlpha() {
        return alpha;
    }

    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        RenderNodeProps.setAlpha(renderNode, alpha);
    }

    @Override
    public final void invalidate() {
        RenderNodeProps.invalidate(renderNode);
    }

    @Override
    public final void resetTransform() {
        RenderNodeState.resetTransform(renderNode);
    }

    @Override
    public final void resetLayer() {
        RenderNodeProps.resetLayer(renderNode);
    }

    @Override
    public final void resetElevation() {
        RenderNodeState.resetElevation(renderNode);
    }

    @Override
    public final void setOutline(Outline outline, long size) {
        RenderNodeProps.setOutline(renderNode, outline);
        // Only whether an outline was given is kept, and that alone decides between outline and
        // bounds clipping in updateClipping.
        final boolean hasOutline = (outline != null);
        this.hasOutline = hasOutline;
        updateClipping();
    }

    @Override
    public final void resetRotation() {
        RenderNodeState.resetRotation(renderNode);
    }

    @Override
    public final int getBlendMode() {
        return this.blendMode;
    }

    @Override
    public final void setBounds(int left, int top, long size) {
        // The size packs the width in the high 32 bits and the height in the low 32 bits; with
        // left 10, top 20, width 100 and height 50 the node is positioned at (10, 20, 110, 70).
        final int width = (int) (size >> 32);
        final int height = (int) (size & 0xffffffffL);
        RenderNodeState.setPosition(renderNode, left, top, left + width, top + height);
        // Kept for record, which passes it to the draw scope as the drawing size.
        this.layerSize = Preconditions2.toLayerSize(size);
    }

    @Override
    public final void setSize(long size) {
        this.size = size;
        // The node receives the size converted by ValueConversions.toInt, while the field keeps
        // the original long for getSize.
        RenderNodeState.setSize(renderNode, ValueConversions.toInt(size));
    }

    @Override
    public final void setPivot(long pivot) {
        this.pivot = pivot;
        RenderNodeState.setPivot(renderNode, ValueConversions.toInt(pivot));
    }

    @Override
    public final LayerEffect getRenderEffect() {
        return null;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final long getPivot() {
        return this.pivot;
    }

    @Override
    public final void clearClip() {
        RenderNodeState.clearClip(renderNode);
    }

    @Override
    public final int getCompositingStrategy() {
        return compositingStrategy;
    }

    @Override
    public final Matrix getMatrix() {
        // One Matrix is kept and refilled from the node on each call, so a caller holding an
        // earlier result sees it change on the next call.
        Matrix matrix = this.matrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.matrix = matrix;
        }
        renderNode.getMatrix(matrix);
        return matrix;
    }
}
