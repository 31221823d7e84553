package unnamed;

import android.view.View;

import java.util.List;

/**
 * Layout cursor: d is the current position, and d moves by e for each recycler fetch.
 */
public final class yp1 {
    public boolean a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
    public int i;
    public int j;
    public List k;
    public boolean l;

    // Moves d to the position of the closest scrap view lying ahead in direction e, or to -1 if none.
    public final void a(View ignore) {
        View match = null;
        int distance = Integer.MAX_VALUE;
        for (int i = 0, size = k.size(); i < size; i++) {
            final View view = ((fs2) k.get(i)).a;
            final BaseLayoutParams lp = (BaseLayoutParams) view.getLayoutParams();
            // The excluded view and views whose lp.r.h() is true are never chosen.
            if (view == ignore || lp.r.h()) {
                continue;
            }
            // Multiplying by e makes positions ahead of d non-negative. Example: d=5, e=-1 and a
            // view at 3 give 2.
            final int diff = (lp.r.b() - d) *
                    e;
            if (diff < 0 || diff >= distance) {
                continue;
            }
            distance = diff;
            match = view;
            // An exact match cannot be beaten, so the search stops.
            if (diff == 0) {
                break;
            }
        }
        if (match == null) {
            d = -1;
        } else {
            d = ((BaseLayoutParams) match
                    .getLayoutParams()).r.b();
        }
    }

    // Takes the next view from the scrap list when one is set, else from the recycler.
    public final View b(tg0 recycler) {
        if (k != null) {
            for (int i = 0, size = k.size(); i < size; i++) {
                final View view = ((fs2) k.get(i)).a;
                final BaseLayoutParams lp = (BaseLayoutParams) view.getLayoutParams();
                if (!lp.r.h()
                        && d == lp.r.b()) {
                    // Moves d to the next closest scrap view so the following call continues from
                    // there.
                    a(view);
                    return view;
                }
            }
            // Returns null when no scrap view sits at d.
            return null;
        } else {
            final View view = recycler.e(d);
            d += e;
            return view;
        }
    }
}
