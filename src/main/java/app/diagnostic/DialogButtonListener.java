package app.diagnostic;

import android.content.Context;
import android.content.DialogInterface;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.daldavel.android.sightsinging.diagnostic.todaystraining.TrainingData;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.setting.SettingStore;
import com.daldavel.android.sightsinging.widget.preference.DeleteFlaggedSheetsPreference;
import com.daldavel.android.sightsinging.widget.preference.imageList.ImageListPreference;
import app.util.AppHelpers;

import androidx.preference.Preference;

import app.drill.DiagnosticReport;
import app.settings.imagelist.ImageListPreferenceFragment;

/**
 * The buttons of the settings screen's dialogs. kind 1: the delete-flagged-sheets confirmation
 * deletes every flagged sheet; kind 2: the reset-achievement-tests confirmation clears the stored
 * achievement (diagnostic) test results; kind 3: a row of the image-list dialog stores its value.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogButtonListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1: {
                DeleteFlaggedSheetsPreference preference = (DeleteFlaggedSheetsPreference) target;
                // Room's invalidation triggers log the delete, but a statement run past Room is not
                // looked for by itself: the refresh tells Room, so the flagged lists follow it.
                RoomDatabase room = preference.repository.sheetDao.database;
                SupportSQLiteDatabase database = room.getOpenHelper().getWritableDatabase();
                new Thread(() -> {
                    database.execSQL("DELETE FROM `flagged_sheet`");
                    room.getInvalidationTracker().refreshAsync();
                }).start();
                return;
            }
            case 2: {
                Preference preference = (Preference) target;
                Context context = preference.getContext();
                // The screen's own changes are in the preferences only; load them before storing.
                SettingStore.Companion.get().load(context);
                Setting setting = AppHelpers.getSettings();
                setting.setDiagnosticReport(DiagnosticReport.NONE);
                setting.setDiagnosticReportCount(0);
                setting.setTrainingData(new TrainingData("", 0));
                AppHelpers.storeSettings(context);
                return;
            }
            default: {
                ImageListPreferenceFragment fragment = (ImageListPreferenceFragment) target;
                ImageListPreference preference = fragment.getPreference();
                String value = preference.getEntryValues()[which].toString();
                if (preference.callChangeListener(value)) {
                    preference.setValue(value);
                }
                dialog.dismiss();
            }
        }
    }
}
