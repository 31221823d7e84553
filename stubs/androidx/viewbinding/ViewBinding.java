// Stand-in for androidx.databinding:viewbinding (not served by the package registry here): the
// interface that the generated view-binding classes implement. Only the called member.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
