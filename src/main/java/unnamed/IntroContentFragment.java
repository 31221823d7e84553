/*
 * Fragment that shows one intro page made of a description text and an optional image, both taken
 * from its arguments. onCreateView inflates the layout, checks that both views are present and
 * stores them in an IntroContentBinding. onViewCreated then sets the description's size, line
 * count and typeface by system language and fills in the text and image. The binding lives from
 * onCreateView until onDestroyView clears it.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavel.android.sightsinging.R;

public final class IntroContentFragment extends BaseFragment {

  public IntroContentBinding binding;

  @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
/*
日本語：14sp
英語：15sp
ドイツ語：14sp 3行
フランス語：14sp 3行
スペイン語：14sp 3行
ポルトガル語：14sp 3行
イタリア語：14sp 3行
ロシア語：14sp 3行
*/
    ImageView contentImage = (ImageView) binding.contentImageView;
    TextView descriptionView = (TextView) binding.descriptionView;
    switch (ExerciseUtils.getSystemLanguage(requireContext())) {
      // Besides the sizes listed above, these six languages also switch to the condensed
      // sans-serif typeface; other codes keep the layout's typeface.
      case "de":
      case "es":
      case "fr":
      case "it":
      case "pt":
      case "ru":
        descriptionView.setTextSize(14);
        descriptionView.setLines(3);
        descriptionView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        break;
      case "ja":
        descriptionView.setTextSize(14);
        break;
      default:
        descriptionView.setTextSize(15);
    }
    BaseBundle arguments = requireArguments();
    descriptionView.setText(arguments.getString("descriptionText"));
    // コンテンツイメージ
    int resId = arguments.getInt("imageResId");
    // An absent imageResId reads as 0, which leaves the image view as it was inflated.
    if (resId != 0) {
      Drawable imageDrawable = null;
      // A missing drawable is logged and the image is then set to null, clearing the view instead
      // of failing.
      try {
        imageDrawable = requireContext().getDrawable(resId);
      } catch (Exception e) {
        Log.e("IntroContentFragment", "[Error] Drawable " + resId + " not found: " + e.getMessage());
      }
      contentImage.setImageDrawable(imageDrawable);
    }
  }

  /**
   * id tracks the view being looked up so the failure message names the missing one; the root must
   * be a LinearLayout or the cast throws.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
    View view = inflater.inflate(R.layout.intro_content_fragment, container, false);
    int id = R.id.content_description_view;
    TextView descriptionView = (TextView) ViewFinder.findChildViewById(view, R.id.content_description_view);
    if (descriptionView != null) {
      id = R.id.content_image_view;
      ImageView contentImage = (ImageView) ViewFinder.findChildViewById(view, R.id.content_image_view);
      if (contentImage != null) {
        LinearLayout root = (LinearLayout) view;
        IntroContentBinding binding = new IntroContentBinding(
                root, // rootView
                descriptionView,
                contentImage,
                (byte) 8);
        this.binding = binding;

        return root;
      }
    }

    ErrorReporter.fail(
          "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    return null;
  }

  /**
   * Sets the inherited called flag and clears the binding; onViewCreated needs onCreateView to run
   * again before it can use the views.
   */
  @Override public final void onDestroyView() {
    called = true;
    binding = null;
  }

}
