package app.alrevel;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Handles the closing of the overwrite alert: kind 0 requests an overwrite of the report,
// any other kind only closes the alert.
public final class DiagnosticReportAction implements Function0<Object> {

    public final int kind;

    public final DiagnosticReportFragment fragment;

    public DiagnosticReportAction(DiagnosticReportFragment fragment_, int kind_) {
        kind = kind_;
        fragment = fragment_;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 sends a result. Every other value, not just 1, takes the default branch and
        // only closes the alert.
        switch (kind) {
            case 0:
                // This view is no longer alerted about overwriting.
                fragment.showingOverwriteAlert = false;

                // Send the overwrite request as a fragment result.
                fragment.getParentFragmentManager().setFragmentResult("requestKeyDiagnosticReport",
                        BundleKt.bundleOf(
                        new Pair("bundleKeyReportAction", "actionOverwrite"),
                        new Pair("bundleKeyOverwriteReport",
                            fragment.diagnosticReport.value)));

                // The flag is already cleared above, even when isAdded() is false and dismiss() is skipped.
                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
                break;

            default:
                // This view is no longer alerted about overwriting.
                fragment.showingOverwriteAlert = false;

                if (fragment.isAdded()) {
                    fragment.dismiss();
                }
                break;
        }

        return Unit.INSTANCE;
    }

}
