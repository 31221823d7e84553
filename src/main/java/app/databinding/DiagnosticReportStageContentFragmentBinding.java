/*
 * Bundles the scroll-view root and eight text views of the stage content screen into one holder
 * with final fields. The caller finds the views and passes them to the constructor, and the class
 * itself does no lookup, inflation or updating.
 */
package app.databinding;

import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The views of R.layout.diagnostic_report_stage_content_fragment that StageContentFragment
 * updates (the title views are only checked for presence).
 */
public final class DiagnosticReportStageContentFragmentBinding {

    public final ScrollView rootView;
    public final TextView achievementTestView;
    public final TextView barsCountView;
    public final TextView keySignatureView;
    public final TextView levelView;
    public final TextView menu1View;
    public final TextView menu2View;
    public final TextView stageView;
    public final TextView timeSignatureView;

    /**
     * Arguments are bound by position and are not checked for null. Eight of them share the
     * TextView type, so swapping two still compiles but binds the wrong views; the parameter order
     * has to match the field order.
     */
    public DiagnosticReportStageContentFragmentBinding(ScrollView rootView,
        TextView achievementTestView, TextView barsCountView, TextView keySignatureView,
        TextView levelView, TextView menu1View, TextView menu2View, TextView stageView,
        TextView timeSignatureView) {
        this.rootView = rootView;
        this.achievementTestView = achievementTestView;
        this.barsCountView = barsCountView;
        this.keySignatureView = keySignatureView;
        this.levelView = levelView;
        this.menu1View = menu1View;
        this.menu2View = menu2View;
        this.stageView = stageView;
        this.timeSignatureView = timeSignatureView;
    }
}
