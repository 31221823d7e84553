/*
 * Fragment that shows one stage of a diagnostic report. onCreateView inflates the layout, checks
 * that every required TextView is present, and keeps the ones it fills in a
 * DiagnosticReportStageBinding. onViewCreated then sizes the two menu labels by system language
 * and copies stage number, level, time signature, key signature, bar count and achievement test
 * from the fragment arguments into the labels. The binding is set in onCreateView and cleared in
 * onDestroyView, so onViewCreated depends on onCreateView having returned a view first.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;

public final class DiagnosticReportStageFragment extends BaseFragment {

  public DiagnosticReportStageBinding binding;

  /**
   * Fills the bound views from the arguments bundle; requireArguments throws if the fragment was
   * given no arguments, and a missing string key yields null text.
   */
  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
    TextView menu1View = (TextView) binding.menu1View;
    TextView menu2View = (TextView) binding.menu2View;

/*
日本語：13sp
英語：14sp
*/
    switch (ExerciseUtils.getSystemLanguage(requireContext())) {
      // Only the exact code "ja" gets the smaller size; any other value, including an unrecognized
      // one, falls to the default branch.
      case "ja":
        menu1View.setTextSize(13);
        menu2View.setTextSize(13);
        break;
      default:
        menu1View.setTextSize(14);
        menu2View.setTextSize(14);
    }
    // The stage number is the single format argument for stage_label; getInt returns 0 when the
    // key is absent, so a missing number shows as stage 0.
    Object[] objArr = new Object[1];
    BaseBundle arguments = requireArguments();
    objArr[0] = arguments.getInt("stageNumber");
    ((TextView) binding.stageView).setText(getString(R.string.stage_label, objArr));
    ((TextView) binding.levelView).setText(arguments.getString("level"));
    ((TextView) binding.timeSignatureView).setText(arguments.getString("timeSignature"));
    ((TextView) binding.keySignatureView).setText(arguments.getString("keySignature"));
    ((TextView) binding.barsCountView).setText(arguments.getString("barsCount"));
    ((TextView) binding.achievementTestView).setText(arguments.getString("achievementTest"));
  }

  /**
   * Inflates without attaching to the container, then looks up each child in a fixed order; title
   * views are only checked for presence and are not kept in the binding.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.diagnostic_report_stage_content_fragment, container, false);
    // id always holds the resource ID of the view being looked up, so when a lookup fails it still
    // names the missing view.
    int id = R.id.achievement_test_title_view;
    if (((TextView) ViewFinder.findChildViewById(view, R.id.achievement_test_title_view)) != null) {
      id = R.id.achievement_test_view;
      TextView achievementTestView = (TextView) ViewFinder.findChildViewById(view, R.id.achievement_test_view);
      if (achievementTestView != null) {
        id = R.id.bars_count_title_view;
        if (((TextView) ViewFinder.findChildViewById(view, R.id.bars_count_title_view)) != null) {
          id = R.id.bars_count_view;
          TextView barsCountView = (TextView) ViewFinder.findChildViewById(view, R.id.bars_count_view);
          if (barsCountView != null) {
            id = R.id.key_signature_title_view;
            if (((TextView) ViewFinder.findChildViewById(view, R.id.key_signature_title_view)) != null) {
              id = R.id.key_signature_view;
              TextView keySignatureView = (TextView) ViewFinder.findChildViewById(view, R.id.key_signature_view);
              if (keySignatureView != null) {
                id = R.id.level_title_view;
                if (((TextView) ViewFinder.findChildViewById(view, R.id.level_title_view)) != null) {
                  id = R.id.level_view;
                  TextView levelView = (TextView) ViewFinder.findChildViewById(view, R.id.level_view);
                  if (levelView != null) {
                    id = R.id.menu1_view;
                    TextView menu1View = (TextView) ViewFinder.findChildViewById(view, R.id.menu1_view);
                    if (menu1View != null) {
                      id = R.id.menu2_view;
                      TextView menu2View = (TextView) ViewFinder.findChildViewById(view, R.id.menu2_view);
                      if (menu2View != null) {
                        id = R.id.stage_view;
                        TextView stageView = (TextView) ViewFinder.findChildViewById(view, R.id.stage_view);
                        if (stageView != null) {
                          id = R.id.time_signature_title_view;
                          if (((TextView) ViewFinder.findChildViewById(view, R.id.time_signature_title_view)) != null) {
                            id = R.id.time_signature_view;
                            TextView timeSignatureView = (TextView) ViewFinder.findChildViewById(view, R.id.time_signature_view);
                            if (timeSignatureView != null) {
                              // The cast requires the layout's root to be a ScrollView; any other
                              // root type throws ClassCastException.
                              ScrollView root = (ScrollView) view;
                              DiagnosticReportStageBinding binding = new DiagnosticReportStageBinding(
                                      root, // rootView
                                      achievementTestView,
                                      barsCountView,
                                      keySignatureView,
                                      levelView,
                                      menu1View,
                                      menu2View,
                                      stageView,
                                      timeSignatureView);
                              // Stored so onViewCreated can reach the views; it stays set until
                              // onDestroyView.
                              this.binding = binding;

                              return root;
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
    // Reached only when some lookup returned null; e.g. if key_signature_view is missing, id is
    // still R.id.key_signature_view and its resource name goes into the message.
    ErrorReporter.fail(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Sets the inherited called flag and drops the binding; binding stays null until onCreateView
   * runs again.
   */
  @Override public final void onDestroyView() {
    called = true;
    binding = null;
  }

}
