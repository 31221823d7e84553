/*
 * Holds the anchor that a FlexboxLayoutManager lays children out from: an adapter position, a flex
 * line index, a coordinate and some flags. resetAnchor clears the anchor to sentinel values and
 * picks layoutFromEnd from the manager's p and q settings. assignCoordinate then reads
 * layoutFromEnd to fill coordinate from the manager's B. A reset should therefore come before
 * assignCoordinate, so that the coordinate follows the intended direction.
 */
package app.layout;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * Keeps the information about the child to create a reference point for the layout.
 */
public final class AnchorInfo {
    /**
     * Adapter position of the anchor child. resetAnchor sets it to -1 until a child is chosen, and
     * flexLinePosition uses the same -1 sentinel.
     */
    public int position;
    public int flexLinePosition;
    /**
     * Offset the layout starts from. After resetAnchor it holds Integer.MIN_VALUE, which marks it
     * as not yet assigned.
     */
    public int coordinate;
    public int perpendicularCoordinate;
    public boolean layoutFromEnd;
    public boolean valid;
    public boolean assignedFromSavedState;
    public final FlexboxLayoutManager layoutManager;

    public AnchorInfo(FlexboxLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        perpendicularCoordinate = 0;
    }

    /**
     * Sets coordinate from layoutFromEnd. From the end it is always B.i(). From the start it is
     * B.m(), except when b1() is false and t is set; then it is mirrored as n minus B.m(), so n
     * 1080 and B.m() 40 give 1040.
     */
    public static void assignCoordinate(AnchorInfo anchorInfo) {
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (!flexboxLayoutManager.b1() && flexboxLayoutManager.t) {
            if (anchorInfo.layoutFromEnd) {
                anchorInfo.coordinate =
                        flexboxLayoutManager.B.i();
            } else {
                anchorInfo.coordinate =
                        flexboxLayoutManager.n - flexboxLayoutManager.B.m();
            }
        } else {
            if (anchorInfo.layoutFromEnd) {
                anchorInfo.coordinate =
                        flexboxLayoutManager.B.i();
            } else {
                anchorInfo.coordinate =
                        flexboxLayoutManager.B.m();
            }
        }
    }

    /**
     * Clears the anchor before a new one is found. When q is 0, layoutFromEnd follows p: it is p
     * == 1 if b1() is true and p == 3 otherwise. For any other q it is true only when q is 2,
     * whatever b1() returns.
     */
    public static void resetAnchor(AnchorInfo anchorInfo) {
        anchorInfo.position = -1;
        anchorInfo.flexLinePosition = -1;
        anchorInfo.coordinate = Integer.MIN_VALUE;
        anchorInfo.valid = false;
        anchorInfo.assignedFromSavedState = false;
        FlexboxLayoutManager flexboxLayoutManager = anchorInfo.layoutManager;
        if (flexboxLayoutManager.b1()) {
            if (flexboxLayoutManager.q == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 1;
            } else {
                anchorInfo.layoutFromEnd =
                        flexboxLayoutManager.q
                                == 2;
            }
        } else {
            if (flexboxLayoutManager.q == 0) {
                anchorInfo.layoutFromEnd = flexboxLayoutManager.p == 3;
            } else {
                anchorInfo.layoutFromEnd =
                        flexboxLayoutManager.q == 2;
            }
        }
    }

    /**
     * Prints the fields under m-prefixed labels, for example AnchorInfo{mPosition=-1, ...} right
     * after resetAnchor.
     */
    @Override
    public final String toString() {
        return "AnchorInfo{"
                + "mPosition="
                + position
                + ", mFlexLinePosition="
                + flexLinePosition
                + ", mCoordinate="
                + coordinate
                + ", mPerpendicularCoordinate="
                + perpendicularCoordinate
                + ", mLayoutFromEnd="
                + layoutFromEnd
                + ", mValid="
                + valid
                + ", mAssignedFromSavedState="
                + assignedFromSavedState
                + '}';
    }
}
