/*
 * Holds auto-size text settings for one TextView. The min, max and step sizes start at -1, the
 * type starts at 0 and the preset size array starts empty. sanitizeSizes turns a raw size array
 * into sorted, distinct, positive values. The constructor picks an implementation object by SDK
 * level.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public final class AutoSizeHelper {
    public int[] autoSizeTextSizes;
    public final Context context;
    public boolean autoSizeEnabled = false;
    public float minTextSize = -1.0f;
    public float maxTextSize = -1.0f;
    public float stepSize = -1.0f;
    public int autoSizeTextType = 0;
    public final TextView textView;

    public AutoSizeHelper(TextView textView) {
        this.textView = textView;
        Context context = textView.getContext();
        this.context = context;
        // API level 29 and above gets AutoSizeImplApi29; earlier levels get AutoSizeImplBase.
        if (Build.VERSION.SDK_INT >= 29) {
            new AutoSizeImplApi29();
        } else {
            new AutoSizeImplBase();
        }
        this.autoSizeTextSizes = new int[0];
    }

    /** Sorts the sizes and drops non-positive and duplicate values. */
    public static int[] sanitizeSizes(int[] sizes) {
        int length = sizes.length;
        if (length != 0) {
            // Sorts the caller's array in place, which changes the caller's array; the sort also
            // keeps unique ascending, as binarySearch needs. Example: {3, 0, 3, 1} sorts to {0, 1,
            // 3, 3}; 0 is dropped and the second 3 is found by the search, giving {1, 3}.
            Arrays.sort(sizes);
            ArrayList unique = new ArrayList();
            for (int i = 0; i < length; i++) {
                int size = sizes[i];
                if (size > 0 && Collections.binarySearch(unique, Integer.valueOf(size)) < 0) {
                    unique.add(Integer.valueOf(size));
                }
            }
            // When nothing was dropped, the sorted input array itself is returned rather than a
            // copy; an empty input is returned unchanged.
            if (length != unique.size()) {
                int count = unique.size();
                int[] result = new int[count];
                for (int i = 0; i < count; i++) {
                    result[i] = ((Integer) unique.get(i)).intValue();
                }
                return result;
            }
        }
        return sizes;
    }

    public final boolean isNotEditText() {
        // True for any TextView that is not a CompatEditText or a subclass of it.
        return !(this.textView instanceof CompatEditText);
    }
}
