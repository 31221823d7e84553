/*
 * Handles two switches on the sight-singing screen, chosen by the id given at construction: id 0
 * flags or unflags the current sheet, and any other id turns scale mode on or off. Flagging works
 * in two ways. In flagged mode it only sets toBeRemoved on the view model's current sheet.
 * Otherwise it adds a FlaggedSheet built from the current settings to the sheets list, or removes
 * the activity's currentFlaggedItem from it. Both switches change shared state on the activity and
 * in the settings object, and both call back into the activity so the screen matches the new
 * state.
 */
package app.lanbenix;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.util.CommonUtils;
import app.sheet.FlaggedSheet;
import app.database.SheetViewModel;
import app.lookup.EnumValueResolver;

import app.drill.TimeSignature;
import app.drill.ReportLevel;
import app.drill.BarsCount;
import app.drill.Course;
import app.drill.Level;
import app.drill.MinorScale;
import app.drill.Key;

public final class SightSingingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final SightSingingActivity activity;

    public SightSingingCheckedListener(SightSingingActivity sightSingingActivity, int i) {
        this.id = i;
        this.activity = sightSingingActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.id) {
            case 0:
                SheetViewModel sheetViewModel = this.activity.levelSequence;
                Setting setting = AppHelpers.getSettings();
                // Only two transitions do anything: checking while the flag is hidden, and
                // unchecking while it is shown. An event that already matches flagVisible reaches
                // one of the plain returns and changes nothing.
                if (!z || this.activity.flagVisible) {
                    if (!z && this.activity.flagVisible) {
                        // In flagged mode the sheet is already in the list, so unflagging only
                        // marks it and leaves the sheets list unchanged.
                        if (setting.inFlaggedMode()) {
                            FlaggedSheet flaggedSheet = sheetViewModel.currentSheet;
                            flaggedSheet.toBeRemoved = true;
                        } else {
                            // Outside flagged mode the sheet added at flag time is removed, and
                            // the reference is cleared so a later unflag cannot remove it twice.
                            sheetViewModel.sheets.remove(this.activity.currentFlaggedItem);
                            this.activity.currentFlaggedItem = null;
                        }
                        this.activity.flagVisible = false;
                        this.activity.updateFlagSwitch();
                        return;
                    }
                    return;
                }
                if (setting.inFlaggedMode()) {
                    FlaggedSheet flaggedSheet2 = sheetViewModel.currentSheet;
                    flaggedSheet2.toBeRemoved = false;
                } else if (sheetViewModel.sheets.size() >= 999) {
                    String string = this.activity.getResources().getString(R.string.max_flagged_sheet_count_reached_alert_title);
                    String string2 = this.activity.getResources().getString(R.string.max_flagged_sheet_count_reached_alert_content);
                    CommonUtils.showAlertDialog(this.activity, string, string2);
                    this.activity.updateFlagSwitch();
                    return;
                } else {
                    Course course = setting.actualCourse();
                    Level level = setting.actualLevel();
                    ReportLevel reportLevel = setting.determineReportLevel();
                    Key key = this.activity.getViewModel().key;
                    boolean isMajor = setting.actualIsMajor();
                    MinorScale minorScale = setting.actualMinorScale();
                    TimeSignature timeSignature = setting.actualTimeSignature();
                    BarsCount barsCount = EnumValueResolver.resolve(setting.actualBarsCount());
                    // Takes a snapshot of the sheet from the settings' actual values plus the key
                    // and notes from the activity's view model. The tempo is truncated to an int,
                    // so 92.7 is stored as 92.
                    FlaggedSheet flaggedSheet3 = new FlaggedSheet(course, level, reportLevel, key, isMajor, minorScale, timeSignature, barsCount, (int) setting.actualTempo(), setting.actualClef(), this.activity.getViewModel().notes, null, null);
                    sheetViewModel.sheets.add(flaggedSheet3);
                    this.activity.currentFlaggedItem = flaggedSheet3;
                }
                this.activity.flagVisible = true;
                // The hint dialog appears only on the first successful flag; the used marker is
                // saved right away so it is not shown again.
                if (!setting.isFlagSwitchAlreadyUsed()) {
                    CommonUtils.showMessageDialog(this.activity, null, R.string.flag_switch_alert_content, null);
                    setting.setFlagSwitchAlreadyUsed(true);
                    Context applicationContext = this.activity.getApplicationContext();
                    AppHelpers.storeSettings(applicationContext);
                }
                this.activity.updateFlagSwitch();
                return;
            default:
                Setting setting2 = AppHelpers.getSettings();
                // Acts only when the setting differs from the new checked state, so an event that
                // repeats the current mode does nothing.
                if (setting2.isScaleMode() != z) {
                    this.activity.disableControls();
                    // The mode is stored before the redraw calls so the theme color, title, score
                    // beginning and screen update all read the new mode; controls stay disabled
                    // while this runs.
                    setting2.setScaleMode(z);
                    View view = this.activity.toolbar;
                    Context applicationContext2 = this.activity.getApplicationContext();
                    view.setBackgroundColor(AppHelpers.getThemeColor(applicationContext2));
                    TextView titleView = this.activity.titleView;
                    Context applicationContext3 = this.activity.getApplicationContext();
                    AppHelpers.showCourseTitle(titleView, applicationContext3);
                    this.activity.scoreContainerView.rebuildScoreBeginning();
                    this.activity.updateScreen(true, true, false);
                    this.activity.enableAllControls();
                    // The hint appears only when scale mode is turned on for the first time.
                    if (z && !setting2.isScaleSwitchAlreadyUsed()) {
                        CommonUtils.showMessageDialog(this.activity, null, R.string.scale_switch_alert_content, null);
                        setting2.setScaleSwitchAlreadyUsed(true);
                    }
                    // Settings are saved on every real mode change, whether or not the hint was
                    // shown.
                    Context applicationContext4 = this.activity.getApplicationContext();
                    AppHelpers.storeSettings(applicationContext4);
                    return;
                }
                return;
        }
    }
}
