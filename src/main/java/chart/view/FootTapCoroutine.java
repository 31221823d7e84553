/*
 * Holds a DeerImageView. Each p call saves the incoming value in invoke$result, marks invoke$state
 * and passes itself back into animateFootTap, returning what it returns.
 */
package chart.view;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class FootTapCoroutine extends ed.c_2 {
    public final DeerImageView view;
    public Object invoke$result;
    public int invoke$state;
    public FootTapCoroutine(DeerImageView view, ed.c_2 completion) {
        super(completion);
        this.view = view;
    }

    @Override
    public final Object p(Object obj) {
        this.invoke$result = obj;
        // Sign bit marks this call as a resumption.
        this.invoke$state |= Integer.MIN_VALUE;
        int i = DeerImageView.INITIAL_VALUE;
        return view.animateFootTap(this);
    }
}
