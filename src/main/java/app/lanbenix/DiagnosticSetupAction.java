/*
 * Applies the diagnostic report held by the activity's view model to the settings, builds training
 * data from it, saves the settings and closes the activity. The variant chosen at construction
 * decides whether an existing report is checked first. Variant 0 applies the report directly only
 * when the stored report is NONE; otherwise it shows an overwrite dialog and passes it a variant 1
 * instance, which applies the report without checking. Both paths keep the same order: report set,
 * training data initialized, settings stored, activity finished.
 */
package app.lanbenix;

import android.content.Context;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.diagnostic.DiagnosticReports;
import app.drill.DiagnosticReport;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DiagnosticSetupAction implements Function0<Object> {
    /**
     * With 0 the stored report is checked first; any other value overwrites without checking.
     */
    public final int variant;
    public final SightSingingActivity activity;
    public final Setting setting;

    public DiagnosticSetupAction(int variant, Setting setting, SightSingingActivity activity) {
        this.variant = variant;
        this.setting = setting;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                SightSingingActivity sightSingingActivity = this.activity;
                Setting setting = this.setting;
                // NONE means no report has been saved yet, so there is nothing to overwrite and no
                // dialog is needed.
                if (setting.getDiagnosticReport() == DiagnosticReport.NONE) {
                    DiagnosticReport diagnosticReport = sightSingingActivity.getViewModel().diagnosticReport;
                    // Throws if the view model holds no report, and the activity is then not
                    // finished.
                    Intrinsics.checkNotNull(diagnosticReport);
                    setting.setDiagnosticReport(diagnosticReport);
                    Context applicationContext = sightSingingActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    setting.initializeTrainingDataBasedOnDiagnosticReport(applicationContext);
                    Context applicationContext2 = sightSingingActivity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
                    AppHelpers.storeSettings(applicationContext2);
                    // Finishing comes last, so the settings are already stored when the activity
                    // closes.
                    sightSingingActivity.finish();
                } else {
                    // Nothing is written on this path; the variant 1 action passed to the dialog
                    // holds the apply steps, and it skips the NONE check.
                    DiagnosticReports.showOverwriteDialog(sightSingingActivity, new DiagnosticSetupAction(1, setting, sightSingingActivity), new ActivityActionSupplier(sightSingingActivity, 8));
                }
                return Unit.INSTANCE;
            default:
                SightSingingActivity sightSingingActivity2 = this.activity;
                Setting setting2 = this.setting;
                DiagnosticReport diagnosticReport2 = sightSingingActivity2.getViewModel().diagnosticReport;
                Intrinsics.checkNotNull(diagnosticReport2);
                setting2.setDiagnosticReport(diagnosticReport2);
                Context applicationContext3 = sightSingingActivity2.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext3, "getApplicationContext(...)");
                setting2.initializeTrainingDataBasedOnDiagnosticReport(applicationContext3);
                Context applicationContext4 = sightSingingActivity2.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext4, "getApplicationContext(...)");
                AppHelpers.storeSettings(applicationContext4);
                sightSingingActivity2.finish();
                return Unit.INSTANCE;
        }
    }
}
