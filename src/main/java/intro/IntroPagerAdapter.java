/*
 * Feeds the intro's ViewPager2 one fragment per IntroContent, choosing a text-only page or an
 * image page from the position and the display mode. Each fragment receives its resource ids in an
 * argument bundle whose keys match the ones the two fragment classes read.
 */
package intro;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IntroPagerAdapter extends FragmentStateAdapter {
    public final List<IntroContent> introContents;
    public final IntroCourse displayMode;

    public IntroPagerAdapter(IntroDialogFragment fragment, List<IntroContent> introContents, IntroCourse displayMode) {
        super(fragment);
        this.introContents = introContents;
        this.displayMode = displayMode;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public Fragment createFragment(int position) {
        List<IntroContent> list = this.introContents;
        IntroContent introContent = list.get(position);
        boolean isLast = position == CollectionsKt.getLastIndex(list);
        // Position 0 is always text-only, and the last page is too in IntroCourse.ALL mode. With
        // four contents in ALL mode, positions 0 and 3 are text-only and 1 and 2 show images; in
        // any other mode only position 0 is text-only.
        if (position == 0 || (isLast && this.displayMode == IntroCourse.ALL)) {
            Intrinsics.checkNotNullParameter(introContent, "introContent");
            Bundle bundle = new Bundle();
            // Only the description id is passed; this content's drawable id goes unused on a
            // text-only page.
            bundle.putInt("initialDescriptionStringId", introContent.descriptionStringId);
            IntroInitialContentFragment introInitialContentFragment = new IntroInitialContentFragment();
            introInitialContentFragment.setArguments(bundle);
            return introInitialContentFragment;
        }
        Intrinsics.checkNotNullParameter(introContent, "introContent");
        Bundle bundle2 = new Bundle();
        bundle2.putInt("drawableId", introContent.drawableId);
        bundle2.putInt("descriptionStringId", introContent.descriptionStringId);
        IntroContentFragment introContentFragment = new IntroContentFragment();
        introContentFragment.setArguments(bundle2);
        return introContentFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return this.introContents.size();
    }
}
