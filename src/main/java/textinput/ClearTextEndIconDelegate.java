/*
 * End-icon delegate for an icon whose visibility is decided by shouldShowIcon. That requires focus
 * on the edit text or on the icon view d, plus non-empty text. setUp must run before animateIcon,
 * because animateIcon uses the show set and hide animator that setUp builds. Focus changes on
 * either view go through FocusChangeListener kind 0 back into animateIcon(shouldShowIcon()). The
 * animators report progress through AnimationUpdater, and report start or end through
 * AnimationStateListener to b.h.
 */
package textinput;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.daldavel.android.sightsinging.R;

import app.animation.DeferredTask;
import app.dialog.ActionClickListener;

import app.util.CommonUtils;

public final class ClearTextEndIconDelegate extends EndIconDelegate {

    public AnimatorSet showAnimatorSet;
    public ValueAnimator hideAnimator;
    public EditText editText;
    public final ActionClickListener clearClickListener = new ActionClickListener(7, this);
    /**
     * The same listener instance is returned for both the icon and the edit text, so focus on
     * either view recomputes visibility.
     */
    public final FocusChangeListener focusChangeListener = new FocusChangeListener(this, 0);
    public final int shortDuration;
    public final int mediumDuration;
    public final TimeInterpolator linearInterpolator;
    public final TimeInterpolator emphasizedInterpolator;

    public ClearTextEndIconDelegate(EndIconLayout endIconLayout) {
        super(endIconLayout);
        // Both durations read R.attr.motionDurationShort3; they differ only in the third argument,
        // 100 versus 150.
        shortDuration = CommonUtils.resolveIntAttr(endIconLayout.getContext(),
                R.attr.motionDurationShort3, 100);
        mediumDuration = CommonUtils.resolveIntAttr(endIconLayout.getContext(),
                R.attr.motionDurationShort3, 150);
        linearInterpolator = CommonUtils.resolveMotionEasing(endIconLayout.getContext(),
                R.attr.motionEasingLinearInterpolator, p9.a_2.a);
        emphasizedInterpolator = CommonUtils.resolveMotionEasing(
                endIconLayout.getContext(), R.attr.motionEasingEmphasizedInterpolator, p9.a_2.d);
    }

    @Override
    public final void onAttach() {
        // Animates only while b.J is null. onEndIconActivated uses the opposite test.
        if (b.J == null) {
            animateIcon(shouldShowIcon());
        }
    }

    @Override
    public final int getHintResId() {
        return R.string.clear_text_end_icon_content_description;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.mtrl_ic_cancel;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return clearClickListener;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListenerForEdit() {
        return focusChangeListener;
    }

    @Override
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Sets the icon's visibility directly from shouldShowIcon, not through animateIcon.
        a.setEndIconVisible(shouldShowIcon());
    }

    @Override
    public final void onEndIconActivated(boolean activated) {
        // Returns when b.J is null, so activation animates only while b.J is set.
        if (b.J == null) {
            return;
        }
        animateIcon(activated);
    }

    @Override
    public final void setUp() {
        // The show animation plays two animators together: a scale from 0.8 to 1.0 over
        // mediumDuration with emphasized easing, and a fade from 0 to 1 over shortDuration with
        // linear easing.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
        scaleAnimator.setInterpolator(emphasizedInterpolator);
        scaleAnimator.setDuration(mediumDuration);
        scaleAnimator.addUpdateListener(new AnimationUpdater(this, 1));

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        alphaAnimator.setInterpolator(linearInterpolator);
        alphaAnimator.setDuration(shortDuration);
        alphaAnimator.addUpdateListener(new AnimationUpdater(this, 0));

        showAnimatorSet = new AnimatorSet();
        showAnimatorSet.playTogether(scaleAnimator, alphaAnimator);
        showAnimatorSet.addListener(new AnimationStateListener(this, 0));

        // The hide animation only fades from 1 to 0 and does not scale. Its end listener is kind
        // 1, while the show set's start listener is kind 0.
        ValueAnimator hideAlphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hideAlphaAnimator.setInterpolator(linearInterpolator);
        hideAlphaAnimator.setDuration(shortDuration);
        hideAlphaAnimator.addUpdateListener(new AnimationUpdater(this, 0));
        hideAnimator = hideAlphaAnimator;
        hideAlphaAnimator.addListener(new AnimationStateListener(this, 1));
    }

    @Override
    public final void postShowState() {
        if (editText != null) {
            // Defers DeferredTask 14 to the edit text's message queue; nothing is posted while no
            // edit text is set.
            editText.post(new DeferredTask(14, this));
        }
    }

    public final void animateIcon(boolean iconVisible) {
        boolean isAlreadyVisible;
        // When b.d() already equals the target state, the animation is started and immediately
        // ended. It jumps to its final values while its start and end listeners still fire.
        if (b.d() == iconVisible) {
            isAlreadyVisible = true;
        } else {
            isAlreadyVisible = false;
        }

        // Showing is skipped if the show set is already running, so it is not restarted. Hiding
        // has no such check. Example: target true with b.d() true cancels the hide, then starts
        // and ends the show, leaving alpha at 1 and scale at 1.
        if (iconVisible && !showAnimatorSet.isRunning()) {
            hideAnimator.cancel();
            showAnimatorSet.start();
            if (isAlreadyVisible) {
                showAnimatorSet.end();
            }
        } else if (!iconVisible) {
            showAnimatorSet.cancel();
            hideAnimator.start();
            if (isAlreadyVisible) {
                hideAnimator.end();
            }
        }
    }

    /**
     * With no edit text set, the result is false. Focus on the edit text with empty text is also
     * false, and focus plus one character is true.
     */
    public final boolean shouldShowIcon() {
        if (editText != null) {
            boolean hasFocusedChild = editText.hasFocus() || d.hasFocus();
            boolean hasEditTextContent = editText.getText().length() > 0;
            return hasFocusedChild && hasEditTextContent;
        }
        return false;
    }
}
