package app.lanbenix;

import androidx.lifecycle.LifecycleOwnerKt;

import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.drill.DiagnosticReport;
import app.drill.Stage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Called with the next Stage and a DiagnosticReport. It stores both, then schedules the follow-up
 * for that stage.
 */
public final class DiagnosticStepHandler implements Function2 {
	public final SightSingingActivity activity;
	public final Setting setting;

	public DiagnosticStepHandler(final SightSingingActivity activity, final Setting setting) {
		this.activity = activity;
		this.setting = setting;
	}

	@Override
	public final Object invoke(final Object n, final Object r) {
		final var nextStep = (Stage) n;
		final var report = (DiagnosticReport) r;
		final var stage = nextStep;
		final var diagReport = report;
		final var sheetService = this.activity.levelSequence;
		sheetService.staffFilter = stage;
		this.activity.getViewModel().diagnosticReport = diagReport;
		// Only the END stage increments the report count, so each finished diagnostic counts once.
		if (sheetService.staffFilter == Stage.END) {
			final var reportCount = this.setting.getDiagnosticReportCount();
			this.setting.setDiagnosticReportCount(reportCount + 1);
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityAction(3, null, this.activity));
			// A MASTER report skips the report dialog and launches the setup action.
			if (this.activity.getViewModel().diagnosticReport == DiagnosticReport.MASTER) {
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedSetupAction(this.activity, this.setting, null, 2));
			} else {
				// The dialog tag is assigned before its delayed action is launched.
				this.activity.getViewModel().dialogTag = "DialogDiagnosticReport";
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityAction(4, null, this.activity));
			}
		} else {
			// The next step practises its own generated sheet.
			sheetService.sheetSettings = app.diagnostic.DiagnosticReports.getDiagnosticSheet(stage);
			this.activity.getViewModel().dialogTag = "DialogDiagnosticStepTransition";
			BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DelayedActivityAction(5, null, this.activity));
		}
		return Unit.INSTANCE;
	}
}
