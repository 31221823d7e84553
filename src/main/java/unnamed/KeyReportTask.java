/*
 * Runs one of two fragment callbacks chosen by the kind byte. Kind 0 clears the overwrite-alert
 * flag and, when fragment.o() holds, sends a request under "requestKeyDiagnosticReport" carrying
 * the overwrite action and the report id, then re-enables the buttons. Any other kind only clears
 * the flag and re-enables the buttons when o() holds.
 */
package unnamed;

public final class KeyReportTask
implements h61 {
    public final byte kind;
    public final DiagnosticReportFragment fragment;

    public KeyReportTask(DiagnosticReportFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        cw3 unit = cw3.a;
        DiagnosticReportFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                fragment.showingOverwriteAlert = false;
                if (!fragment.o()) return unit;
                z41 manager = fragment.g();
                cf2 action = new cf2("bundleKeyReportAction", "actionOverwrite");
                DiagnosticReport report = fragment.diagnosticReport;
                // Kind 0 requires diagnosticReport to be set; a null report throws here.
                if (report == null) {
                    kh1.R("diagnosticReport");
                    throw null;
                }
                Integer reportId = (int) report.id;
                manager.c0(jp.d(new cf2[]{action, new cf2("bundleKeyOverwriteReport", reportId)}), "requestKeyDiagnosticReport");
                // o() is checked again after the request, so the buttons are re-enabled only while
                // it still holds.
                if (!fragment.o()) return unit;
                fragment.enableButtons();
                return unit;
            }
        }
        fragment.showingOverwriteAlert = false;
        if (!fragment.o()) return unit;
        fragment.enableButtons();
        return unit;
    }
}
