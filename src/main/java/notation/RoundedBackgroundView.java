/*
 * Gives the view a rounded-rectangle background at construction: shape 0 (rectangle) with 5 dp
 * corners, a 2.5 dp stroke in iosColorTertiaryWithAlpha, and a lightYellowColor fill passed
 * through getColorWithAlpha with 0.3.
 */
package notation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.daldavel.android.sightsinging.R;

import app.util.CommonUtils;

public final class RoundedBackgroundView extends View {
    public RoundedBackgroundView(Context context) {
        super(context, null);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setCornerRadius(CommonUtils.dpToPx((float)5));
        drawable.setStroke((int)CommonUtils.dpToPx((float)2.5F), context.getColor(R.color.iosColorTertiaryWithAlpha));
        drawable.setColor(CommonUtils.getColorWithAlpha(context, R.color.lightYellowColor, 0.3));
        this.setBackground(drawable);
    }
}
