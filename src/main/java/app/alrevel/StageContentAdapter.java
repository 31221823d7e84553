package app.alrevel;

import app.view.g_2;

import android.os.Bundle;

import g1.s_2;

import java.util.ArrayList;

// Fragments holding the content of the stages.
public final class StageContentAdapter extends g_2 {

    public final ArrayList<StageContent> stages;

    public StageContentAdapter(DiagnosticReportFragment fragment_,
        ArrayList<StageContent> stages_) {
        super(fragment_);

        stages = stages_;
    }

    @Override
    public final int a() {
        // The list is kept as passed in, not copied, so changes made to it elsewhere change the
        // page count.
        return stages.size();
    }

    @Override
    public final s_2 n(int index) {
        // Get the data to show.
        StageContent stageContent = stages.get(index);

        // Let a fragment hold the data.
        Bundle bundle = new Bundle();
        // These keys must match the ones StageContentFragment.H reads, including the singular
        // "achievementTest" used below.
        bundle.putInt("stageNumber", stageContent.stageNumber);
        bundle.putString("level", stageContent.level);
        bundle.putString("timeSignature", stageContent.timeSignature);
        bundle.putString("keySignature", stageContent.keySignature);
        bundle.putString("barsCount", stageContent.barsCount);
        bundle.putString("achievementTest", stageContent.achievementTests);
        s_2 fragment = new StageContentFragment();
        fragment.P(bundle);
        return fragment;
    }

}
