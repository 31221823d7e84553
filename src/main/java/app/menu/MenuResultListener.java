/*
 * Handles fragment results for the menu screen, with the kind chosen at construction deciding what
 * happens. Kind 0 reads the clef picked in a dialog and resets the shared SheetViewModel to stage
 * one with that clef and the stage-one diagnostic sheet. It then launches MenuSuspendAction code 2
 * and dismisses the dialog tagged DialogDiagnosticClef. Any other kind ignores the bundle, derives
 * a training sheet from the saved settings and launches code 14.
 */
package app.menu;

import android.app.Dialog;
import android.os.Bundle;


import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingLibKt;
import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.daldavel.android.sightsinging.setting.Setting;
import app.util.AppHelpers;

import java.util.Objects;

import app.parser.ClefParser;
import app.database.SheetViewModel;
import app.drill.Clef;
import app.drill.DiagnosticReport;
import app.drill.Stage;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

public final class MenuResultListener implements FragmentResultListener {
    public final int kind;
    public final MenuActivity activity;

    public MenuResultListener(MenuActivity menuActivity, int i) {
        this.kind = i;
        this.activity = menuActivity;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        final MenuActivity act = this.activity;
        switch (this.kind) {
            case 0:
                // Throws if the result bundle is null.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
                ClefParser clefParser = Clef.parser;
                String string = bundle.getString("selected_clef");
                Objects.requireNonNull(clefParser);
                Clef clef = ClefParser.parse(string);
                // Whenever ClefParser.parse returns null, for example when the key is missing or
                // the name is unrecognised, treble is used.
                if (clef == null) {
                    clef = Clef.TREBLE;
                }
                MenuViewModel viewModel = act.menuViewModel;
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                SheetViewModel sheetViewModel = viewModel.repository;
                Objects.requireNonNull(sheetViewModel);
                // Clef, stage filter and sheet settings are all set before the launch, so they are
                // already in place when code 2 starts.
                sheetViewModel.clef = clef;
                sheetViewModel.staffFilter = Stage.ONE;
                sheetViewModel.sheetSettings = app.diagnostic.DiagnosticReports.getDiagnosticSheet(Stage.ONE);
                viewModel.launch(new MenuSuspendAction(viewModel, null, 2));
                // findFragmentByTag returns null when no fragment has this tag, and getDialog can
                // also be null. Either case skips the dismiss. A tagged fragment that is not a
                // DialogFragment makes the cast throw ClassCastException.
                DialogFragment diagnosticClefDialog = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("DialogDiagnosticClef");
                if (diagnosticClefDialog != null) {
                    Dialog dialog = diagnosticClefDialog.getDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            default:
                // The parameter is unused, yet a null bundle still throws here.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "<unused var>");
                MenuViewModel viewModel2 = act.menuViewModel;
                if (viewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("menuViewModel");
                    throw null;
                }
                Setting setting = AppHelpers.getSettings();
                TrainingData trainingData = setting.getTrainingData();
                // The training sheet is looked up from the report returned by
                // AppHelpers.planReport and the stage stored in the saved training data. It is
                // kept in otherSettings before code 14 launches.
                DiagnosticReport diagnosticReport = AppHelpers.planReport(setting.getDiagnosticReport());
                viewModel2.repository.otherSettings = TrainingLibKt.getTrainingSheet(diagnosticReport, trainingData.getStage());
                viewModel2.launch(new MenuSuspendAction(viewModel2, null, 14));
                return;
        }
    }
}
