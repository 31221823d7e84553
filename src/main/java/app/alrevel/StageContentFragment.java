/*
 * Shows one stage's number and its five text fields. onCreateView inflates the layout, looks up
 * each child TextView by id and stores the found views in binding, or throws if any is missing.
 * onViewCreated then picks a text size for the two menu views by language and fills the text views
 * from the fragment arguments. onDestroyView drops binding again, so onViewCreated depends on
 * onCreateView having run first for the same view.
 */
package app.alrevel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.databinding.DiagnosticReportStageContentFragmentBinding;

import com.daldavel.android.sightsinging.R;

import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import androidx.fragment.app.Fragment;

// Fragment showing the content of one stage.
public final class StageContentFragment extends Fragment {

    /**
     * Holds the root ScrollView and the eight TextViews this fragment writes to; the five title
     * views found in onCreateView are only checked for presence and are not kept here.
     */
    public DiagnosticReportStageContentFragmentBinding binding;

    /**
     * Reads the arguments set by StageContentAdapter.createFragment. An absent key makes getInt return 0 and
     * getString return null, and TextView shows null as empty text.
     */
    @Override
    public final void onViewCreated(View view_, Bundle savedInstanceState) {
        // Use a smaller font size for Japanese.
        String language = AppHelpers.languageCode(requireContext());

        // Only the exact value "ja" picks the smaller size; every other language code gets 14.
        boolean needSmallerText = language.equals("ja");
        // binding is set only by onCreateView() and reset by onDestroyView(), so this method must run
        // between them.
        TextView leftBinding = binding.menu1View;
        // The two menu views are the only ones whose size is set in code; all other views keep the
        // sizes from the layout.
        TextView rightBinding = binding.menu2View;

        // setTextSize with one argument uses scaled pixels, so both 13 and 14 still follow the
        // user's font-scale setting.
        if (needSmallerText) {
            leftBinding.setTextSize(13);
            rightBinding.setTextSize(13);
        }
        else {
            leftBinding.setTextSize(14);
            rightBinding.setTextSize(14);
        }

        // Show the stage number in this fragment.
        Bundle arguments = requireArguments();

        // The stage number is passed as the format argument of the stage_label string resource.
        binding.stageView.setText(
            getString(R.string.stage_label, arguments.getInt("stageNumber")));

        // Show the stage content in this fragment.
        binding.levelView.setText(arguments.getString("level"));
        binding.timeSignatureView.setText(arguments.getString("timeSignature"));
        binding.keySignatureView.setText(arguments.getString("keySignature"));
        binding.barsCountView.setText(arguments.getString("barsCount"));
        binding.achievementTestView.setText(arguments.getString("achievementTest"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies the layout parameters.
        View view =
            inflater.inflate(R.layout.diagnostic_report_stage_content_fragment, container, false);
        // id is updated before every lookup, so when a lookup fails it still holds the id of the
        // first missing view, which the exception below names.
        int id = R.id.achievement_test_title_view;
        TextView tv0 = (TextView) ViewBindings.findChildViewById(view, id);

        // Lookups run in a fixed order and the first null skips all later ones; the title views
        // must exist even though binding does not keep them.
        if (tv0 != null) {
            id = R.id.achievement_test_view;

            TextView achievementTestView = (TextView) ViewBindings.findChildViewById(view, id);

            if (achievementTestView != null) {
                id = R.id.bars_count_title_view;
                TextView tv1 = (TextView) ViewBindings.findChildViewById(view, id);

                if (tv1 != null) {
                    id = R.id.bars_count_view;

                    TextView barsCountView = (TextView) ViewBindings.findChildViewById(view, id);

                    if (barsCountView != null) {
                        id = R.id.key_signature_title_view;
                        TextView tv2 = (TextView) ViewBindings.findChildViewById(view, id);

                        if (tv2 != null) {
                            id = R.id.key_signature_view;

                            TextView keySignatureView = (TextView) ViewBindings.findChildViewById(view, id);

                            if (keySignatureView != null) {
                                id = R.id.level_title_view;
                                TextView tv3 = (TextView) ViewBindings.findChildViewById(view, id);

                                if (tv3 != null) {
                                    id = R.id.level_view;

                                    TextView levelView = (TextView) ViewBindings.findChildViewById(view, id);

                                    if (levelView != null) {
                                        id = R.id.menu1_view;

                                        TextView menu1View = (TextView) ViewBindings.findChildViewById(view, id);

                                        if (menu1View != null) {
                                            id = R.id.menu2_view;

                                            TextView menu2View = (TextView) ViewBindings.findChildViewById(view, id);

                                            if (menu2View != null) {
                                                id = R.id.stage_view;

                                                TextView stageView = (TextView) ViewBindings.findChildViewById(view, id);

                                                if (stageView != null) {
                                                    id = R.id.time_signature_title_view;
                                                    TextView tv4 = (TextView) ViewBindings.findChildViewById(view, id);

                                                    if (tv4 != null) {
                                                        id = R.id.time_signature_view;

                                                        TextView timeSignatureView =
                                                            (TextView) ViewBindings.findChildViewById(view, id);

                                                        if (timeSignatureView != null) {
                                                            // Reached only when all thirteen lookups succeeded.
                                                            // The cast requires the layout's root view to be a
                                                            // ScrollView.
                                                            binding =
                                                                new DiagnosticReportStageContentFragmentBinding(
                                                                    (ScrollView) view,
                                                                    achievementTestView,
                                                                    barsCountView,
                                                                    keySignatureView,
                                                                    levelView,
                                                                    menu1View,
                                                                    menu2View,
                                                                    stageView,
                                                                    timeSignatureView);

                                                            return view;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached as soon as any lookup returns null, and binding keeps its earlier value. For
        // example, a layout without bars_count_view leaves id at R.id.bars_count_view, and
        // getResourceName turns that into the full package:type/name text of the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view
            .getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Cleared so views are not held after onDestroyView(). onViewCreated needs onCreateView()
        // to run again before it can use binding.
        binding = null;
    }

}
