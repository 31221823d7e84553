package app.alrevel;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

// Fragments holding the content of the stages.
public final class StageContentAdapter extends FragmentStateAdapter {

    public final ArrayList<StageContent> stages;

    public StageContentAdapter(DiagnosticReportFragment fragment_,
        ArrayList<StageContent> stages_) {
        super(fragment_);

        stages = stages_;
    }

    @Override
    public final int getItemCount() {
        // The list is kept as passed in, not copied, so changes made to it elsewhere change the
        // page count.
        return stages.size();
    }

    @Override
    public final Fragment createFragment(int index) {
        // Get the data to show.
        StageContent stageContent = stages.get(index);

        // Let a fragment hold the data.
        Bundle bundle = new Bundle();
        // These keys must match the ones StageContentFragment.onViewCreated reads, including the singular
        // "achievementTest" used below.
        bundle.putInt("stageNumber", stageContent.stageNumber);
        bundle.putString("level", stageContent.level);
        bundle.putString("timeSignature", stageContent.timeSignature);
        bundle.putString("keySignature", stageContent.keySignature);
        bundle.putString("barsCount", stageContent.barsCount);
        bundle.putString("achievementTest", stageContent.achievementTests);
        Fragment fragment = new StageContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
