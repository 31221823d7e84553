package app.alrevel;

import kotlin.Pair;
import kotlin.Unit;

// Handles the closing of the overwrite alert: kind 0 requests an overwrite of the report,
// any other kind only closes the alert.
public final class DiagnosticReportAction implements md.a_2 {

    public final int kind;

    public final DiagnosticReportFragment fragment;

    public DiagnosticReportAction(DiagnosticReportFragment fragment_, int kind_) {
        kind = kind_;
        fragment = fragment_;
    }

    @Override
    public final Object c() {
        // Only kind 0 sends a result. Every other value, not just 1, takes the default branch and
        // only closes the alert.
        switch (kind) {
            case 0:
                // This view is no longer alerted about overwriting.
                fragment.showingOverwriteAlert = false;

                // Send the overwrite request as a fragment result.
                fragment.k().Y(s5.a_2.d(
                        new Pair("bundleKeyReportAction", "actionOverwrite"),
                        new Pair("bundleKeyOverwriteReport",
                            fragment.diagnosticReport.kind)),
                        "requestKeyDiagnosticReport");

                // The flag is already cleared above, even when r() is false and U() is skipped.
                if (fragment.r()) {
                    fragment.U();
                }
                break;

            default:
                // This view is no longer alerted about overwriting.
                fragment.showingOverwriteAlert = false;

                if (fragment.r()) {
                    fragment.U();
                }
                break;
        }

        return Unit.INSTANCE;
    }

}
