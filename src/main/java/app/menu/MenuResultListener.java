package app.menu;

import android.app.Dialog;
import android.os.Bundle;

import androidx.lifecycle.w0;

import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.menu.MenuActivity;
import com.daldavel.android.sightsinging.setting.Setting;
import com.google.android.gms.internal.measurement.h5_2;

import java.util.Objects;

import app.clef.ClefParser;
import app.database.SheetViewModel;
import app.diagnostic.DiagnosticClefDialog;
import app.drill.Clef;
import app.drill.DiagnosticReport;
import app.drill.Stage;

import g1.n_2;
import g1.o0_2;

/**
 * Receives fragment results for the menu. Kind 0 handles the chosen clef, and any other kind
 * rebuilds otherSettings from the stored setting.
 */
public final class MenuResultListener implements o0_2 {
    public final int kind;
    public final MenuActivity activity;

    public MenuResultListener(MenuActivity menuActivity, int i) {
        this.kind = i;
        this.activity = menuActivity;
    }

    public final void p(Bundle bundle, String str) {
        final MenuActivity act = this.activity;
        switch (this.kind) {
            case 0:
                int i2 = MenuActivity.ZERO;
                nd.j.f(bundle, "bundle");
                ClefParser clefParser = Clef.parser;
                String string = bundle.getString("selected_clef");
                Objects.requireNonNull(clefParser);
                // When parsing returns null, the clef falls back to TREBLE.
                Clef clef = ClefParser.parse(string);
                if (clef == null) {
                    clef = Clef.TREBLE;
                }
                MenuViewModel viewModel = act.menuViewModel;
                if (viewModel == null) {
                    nd.j.k("menuViewModel");
                    throw null;
                }
                SheetViewModel sheetViewModel = viewModel.repository;
                Objects.requireNonNull(sheetViewModel);
                // Choosing a clef also resets staffFilter to Stage.ONE. Both fields are set before
                // the launch of code 2 below.
                sheetViewModel.clef = clef;
                sheetViewModel.staffFilter = Stage.ONE;
                wd.v_2.u(w0.j(viewModel), null, null, new MenuSuspendAction(viewModel, null, 2), 3);
                // The dialog is dismissed after the state update. If the fragment is absent or
                // holds no dialog, nothing is dismissed.
                n_2 diagnosticClefDialog = (DiagnosticClefDialog) act.p().C("DialogDiagnosticClef");
                if (diagnosticClefDialog != null) {
                    Dialog dialog = diagnosticClefDialog.A0;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
            default:
                int i3 = MenuActivity.ZERO;
                // This branch never reads the bundle's contents.
                nd.j.f(bundle, "<unused var>");
                MenuViewModel viewModel2 = act.menuViewModel;
                if (viewModel2 == null) {
                    nd.j.k("menuViewModel");
                    throw null;
                }
                Setting setting = h5_2.K();
                TrainingData trainingData = setting.getTrainingData();
                DiagnosticReport diagnosticReport = h5_2.i(setting.getDiagnosticReport());
                // otherSettings is derived from the stored diagnostic report and the current
                // training stage, and it is set before the launch of code 14.
                viewModel2.repository.otherSettings = h5_2.P(diagnosticReport, trainingData.getStage());
                wd.v_2.u(w0.j(viewModel2), null, null, new MenuSuspendAction(viewModel2, null, 14), 3);
                return;
        }
    }
}
