/*
 * Supplies one deer drawable on demand: the type byte fixed at construction selects which named
 * resource the held DeerImageView loads.
 */
package unnamed;

import com.daldavel.android.sightsinging.widget.DeerImageView;

public final class DeerImageProvider implements Provider2 {
    public final byte $type;
    public final DeerImageView imageView;

    public DeerImageProvider(DeerImageView imageView, byte type) {
        this.$type = type;
        this.imageView = imageView;
    }

    /**
     * Types 0 to 4 each map to their own drawable; any other value falls to the default branch,
     * which loads "deer_ear_both_down". Each branch passes a resource id together with its name to
     * loadDrawable.
     */
    @Override
    public final Object invoke() {
        byte type = this.$type;
        DeerImageView context = this.imageView;
        switch (type) {
            case 0: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230913, "deer_standard");
            }
            case 1: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230912, "deer_foot_up");
            }
            case 2: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230914, "deer_tail_middle");
            }
            case 3: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230915, "deer_tail_up");
            }
            case 4: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230911, "deer_ear_one_down");
            }
            default: {
                int DEFAULT_STYLE = DeerImageView.DEFAULT_STYLE;
                return context.loadDrawable(2131230910, "deer_ear_both_down");
            }
        }
    }
}
