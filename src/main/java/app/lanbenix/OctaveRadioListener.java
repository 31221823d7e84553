package app.lanbenix;

import android.content.Context;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.daldavel.android.sightsinging.R;
import com.daldavel.android.sightsinging.setting.Setting;
import com.daldavel.android.sightsinging.lanbenix.SightSingingActivity;
import app.util.AppHelpers;

import app.util.CommonUtils;

/**
 * Handles both octave radio groups: controlIndex 0 is the higher group, storing 0, 1 or 2; any
 * other index is the lower group, storing 0, -1 or -2. Only one side can be non-zero at a time.
 */
public final class OctaveRadioListener
		implements RadioGroup.OnCheckedChangeListener {
	public final int controlIndex;
	public final SightSingingActivity activity;

	public OctaveRadioListener(final SightSingingActivity activity, final int controlIndex) {
		this.controlIndex = controlIndex;
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(
			final @NonNull RadioGroup g, final @IdRes int checkedId) {
		switch (this.controlIndex) {
			case 0:
				var higherValue = 0;
				if (checkedId == R.id.radioButtonOriginal) higherValue = 0;
				else if (checkedId == R.id.radioButton8va) higherValue = 1;
				else if (checkedId == R.id.radioButton15ma) higherValue = 2;
				else throw new IllegalStateException("unknown octave button " + checkedId);
				var userPref = AppHelpers.getSettings();
				// The >= 0 guard keeps the reset of the lower group from overwriting this value.
				// Choosing 8va stores 1, and the lower listener then fires with 0, but 1 <= 0
				// fails there.
				if (userPref.getOctaveAdjustment() >= 0 &&
						userPref.getOctaveAdjustment() != higherValue) {
					userPref.setOctaveAdjustment(higherValue);
					this.activity.octaveLowerControl.check(R.id.radioButtonOriginal);
					// The lower group stays usable only while this group is at Original.
					SightSingingActivity.setRadioGroupEnabled(this.activity.octaveLowerControl,
							this.activity.octaveHigherControl.getCheckedRadioButtonId() ==
									R.id.radioButtonOriginal);
					// The alert is shown only on first use, and the flag is saved together with
					// the adjustment.
					if (!userPref.isOctaveHigherControlAlreadyUsed()) {
						CommonUtils.showMessageDialog(this.activity, null,
								R.string.octave_higher_control_alert_content, null);
						userPref.setOctaveHigherControlAlreadyUsed(true);
					}
					var appContext = this.activity.getApplicationContext();
					AppHelpers.storeSettings(appContext);
				}
				break;
			default:
				var lowerValue = 0;
				if (checkedId == R.id.radioButtonOriginal) lowerValue = 0;
				else if (checkedId == R.id.radioButton8va) lowerValue = -1;
				else if (checkedId == R.id.radioButton15ma) lowerValue = -2;
				else throw new IllegalStateException("unknown octave button " + checkedId);
				var setting = AppHelpers.getSettings();
				// Mirror of the higher branch. The <= 0 guard keeps the reset of the higher group
				// from replacing the negative value just stored.
				if (setting.getOctaveAdjustment() <= 0 &&
						setting.getOctaveAdjustment() != lowerValue) {
					setting.setOctaveAdjustment(lowerValue);
					this.activity.octaveHigherControl.check(R.id.radioButtonOriginal);
					SightSingingActivity.setRadioGroupEnabled(this.activity.octaveHigherControl,
							this.activity.octaveLowerControl.getCheckedRadioButtonId() ==
									R.id.radioButtonOriginal);
					if (!setting.isOctaveLowerControlAlreadyUsed()) {
						CommonUtils.showMessageDialog(this.activity, null,
								R.string.octave_lower_control_alert_content, null);
						setting.setOctaveLowerControlAlreadyUsed(true);
					}
					var context = this.activity.getApplicationContext();
					AppHelpers.storeSettings(context);
				}
				break;
		}
	}
}
