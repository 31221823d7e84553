/*
 * Holds a list of pointer changes, a source object and a byte action type. One constructor takes
 * the action type directly and rejects an empty list. The other derives the type either from the
 * MotionEvent reached through getMotionEvent or, when there is none, from the state of the changes
 * themselves. getMotionEvent unwraps the MotionEvent from the PointerEventData source.
 */
package unnamed;

import android.os.Build;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class PointerChanges {
    public final List changes;
    public byte actionType;
    public final Object source;

    public PointerChanges(ArrayList changes, int actionType, MotionEvent motionEvent) {
        this.changes = changes;
        this.actionType = (byte) actionType;
        this.source = motionEvent;
        // The list is stored before the check, but an empty one still aborts construction by
        // throwing.
        if (changes.isEmpty()) {
            Logger.error("changes cannot be empty");
            throw null;
        }
    }

    public PointerChanges(List list, PointerEventData pointerEvent) {
        int x;
        this.changes = list;
        this.source = pointerEvent;
        MotionEvent motionEvent = getMotionEvent();
        if (Build.VERSION.SDK_INT >= 29 && motionEvent != null) {
            motionEvent.getClassification();
        }
        MotionEvent motionEvent2 = getMotionEvent();
        if (motionEvent2 != null) {
            motionEvent2.getButtonState();
        }
        MotionEvent motionEvent3 = getMotionEvent();
        if (motionEvent3 != null) {
            motionEvent3.getMetaState();
        }
        MotionEvent motionEvent4 = getMotionEvent();
        if (motionEvent4 != null) {
            // Classification 3 is a two-finger swipe, 5 a pinch.
            boolean isPinch = false;
            // Before API 29 both flags stay false, so only the plain codes are produced.
            boolean isTwoFingerSwipe = Build.VERSION.SDK_INT >= 29 && motionEvent4.getClassification() == 3;
            if (Build.VERSION.SDK_INT >= 29 && motionEvent4.getClassification() == 5) {
                isPinch = true;
            }
            // Masked actions follow MotionEvent: DOWN and POINTER_DOWN give 1, UP and POINTER_UP
            // give 2, and MOVE and HOVER_MOVE give 3. Under a two-finger swipe these become 10, 12
            // and 11. A pinch gives 7, 9 and 8 for DOWN, UP and MOVE, but 8 for the pointer and
            // hover variants. SCROLL gives 6, HOVER_ENTER 4 and HOVER_EXIT 5, and CANCEL, OUTSIDE
            // and unknown actions give 0.
            switch (motionEvent4.getActionMasked()) {
                case 0:
                    if (!isTwoFingerSwipe) {
                        x = isPinch ? 7 : 1;
                        break;
                    } else {
                        x = 10;
                        break;
                    }
                case 1:
                    if (!isTwoFingerSwipe) {
                        x = isPinch ? 9 : 2;
                        break;
                    } else {
                        x = 12;
                        break;
                    }
                case 2:
                    if (!isTwoFingerSwipe) {
                        if (isPinch) {
                            x = 8;
                            break;
                        } else {
                            x = 3;
                            break;
                        }
                    } else {
                        x = 11;
                        break;
                    }
                case 3:
                default:
                    x = 0;
                    break;
                case 4:
                    x = 0;
                    break;
                case 5:
                    if (!isTwoFingerSwipe) {
                        x = isPinch ? 8 : 1;
                        break;
                    } else {
                        x = 10;
                        break;
                    }
                case 6:
                    if (!isTwoFingerSwipe) {
                        x = isPinch ? 8 : 2;
                        break;
                    } else {
                        x = 12;
                        break;
                    }
                case 7:
                    if (!isTwoFingerSwipe) {
                        x = isPinch ? 8 : 3;
                        break;
                    } else {
                        x = 11;
                        break;
                    }
                case 8:
                    x = 6;
                    break;
                case 9:
                    x = 4;
                    break;
                case 10:
                    x = 5;
                    break;
            }
        } else {
            // Without a MotionEvent the default is 3; the first change that is active gives 2, or
            // the first unconsumed change that is down gives 1, e.g. an inactive unconsumed down
            // change ahead of an active one gives 1.
            x = 3;
            int size = list.size();
            for (int index = 0; index < size; index++) {
                PointerChange change = (PointerChange) list.get(index);
                if (PointerChangeUtils.isActive(change)) {
                    x = 2;
                    break;
                }
                if (!change.consumed && change.down) {
                    x = 1;
                    break;
                }
            }
        }
        this.actionType = (byte) x;
    }

    /**
     * Returns null when the source is null.
     */
    public final MotionEvent getMotionEvent() {
        PointerEventData pointerEvent = (PointerEventData) this.source;
        if (pointerEvent != null) {
            return (MotionEvent) ((ContextHolder2) pointerEvent.contextHolder).motionEvent;
        }
        return null;
    }
}
