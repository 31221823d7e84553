/*
 * Holds the course selector screen's list, toolbar and toolbar title together with the
 * ConstraintLayout root, so the activity reaches them through one object; getRoot hands back that
 * root as the ViewBinding root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import android.widget.TextView;

/**
 * The views of activity_course_selector. CourseSelectorActivity looks them up itself and hands
 * them in.
 */
public final class ActivityCourseSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView courseRecyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    public ActivityCourseSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView courseRecyclerView,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.courseRecyclerView = courseRecyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The root is kept as a ConstraintLayout but returned widened to View.
        return rootView;
    }
}
