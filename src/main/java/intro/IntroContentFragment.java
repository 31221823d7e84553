/*
 * Shows one intro page with an image and a description, sizing the text by the device language.
 * onCreateView inflates the layout and keeps the text and image views in a holder; onViewCreated
 * reads them back, applies the language-specific text style and fills both views from the argument
 * bundle; onDestroyView drops the holder. The bundle must carry the int keys drawableId and
 * descriptionStringId, which IntroPagerAdapter puts in.
 */
package intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import viewbinding.TripleViewHolder;

public final class IntroContentFragment extends Fragment {
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that span fails the
     * checkNotNull calls in onViewCreated.
     */
    public TripleViewHolder binding;

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        TripleViewHolder binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ImageView imageView = (ImageView) binding.secondView;
        TripleViewHolder binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        TextView textView = (TextView) binding2.firstView;
        String language = AppHelpers.languageCode(requireContext());
        // The branches test the string's hash first and confirm each candidate with equals, so a
        // different code that shares one of these hashes still gets the 15sp default.
        int hashCode = language.hashCode();
        // Languages with longer texts get a smaller, condensed font on three lines
        if (hashCode != 3201) {
            if (hashCode != 3246) {
                if (hashCode != 3276) {
                    if (hashCode != 3371) {
                        if (hashCode != 3383) {
                            // This test serves two codes: pt is checked on one hash and ru on the
                            // other; both get the condensed three-line style, and anything else
                            // gets 15sp.
                            if (hashCode != 3588 ? hashCode == 3651 && language.equals("ru") : language.equals("pt")) {
                                textView.setTextSize(14.0f);
                                textView.setLines(3);
                                textView.setTypeface(Typeface.create("sans-serif-condensed", 0));
                            } else {
                                textView.setTextSize(15.0f);
                            }
                        } else if (language.equals("ja")) {
                            // ja only shrinks the size; it keeps the layout's line count and
                            // typeface.
                            textView.setTextSize(14.0f);
                        } else {
                            textView.setTextSize(15.0f);
                        }
                    } else if (language.equals("it")) {
                        textView.setTextSize(14.0f);
                        textView.setLines(3);
                        textView.setTypeface(Typeface.create("sans-serif-condensed", 0));
                    } else {
                        textView.setTextSize(15.0f);
                    }
                } else if (language.equals("fr")) {
                    textView.setTextSize(14.0f);
                    textView.setLines(3);
                    textView.setTypeface(Typeface.create("sans-serif-condensed", 0));
                } else {
                    textView.setTextSize(15.0f);
                }
            } else if (language.equals("es")) {
                textView.setTextSize(14.0f);
                textView.setLines(3);
                textView.setTypeface(Typeface.create("sans-serif-condensed", 0));
            } else {
                textView.setTextSize(15.0f);
            }
        } else if (language.equals("de")) {
            textView.setTextSize(14.0f);
            textView.setLines(3);
            textView.setTypeface(Typeface.create("sans-serif-condensed", 0));
        } else {
            textView.setTextSize(15.0f);
        }
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments; a missing key reads as 0, and loading resource id 0 throws
        // Resources.NotFoundException.
        Bundle bundle = requireArguments();
        imageView.setImageDrawable(requireContext().getDrawable(bundle.getInt("drawableId")));
        textView.setText(getString(bundle.getInt("descriptionStringId")));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.intro_content_fragment, container, false);
        // missingId tracks the lookup in progress, so the exception below names whichever view was
        // not found: the text view is checked first, then the image view.
        int missingId = R.id.content_description_view;
        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.content_description_view);
        if (textView != null) {
            missingId = R.id.content_image_view;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.content_image_view);
            if (imageView != null) {
                LinearLayout linearLayout = (LinearLayout) viewInflate;
                this.binding = new TripleViewHolder(linearLayout, textView, imageView);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                return linearLayout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references so the destroyed view hierarchy is not held while the
        // fragment object itself stays alive, for example on the back stack.
        this.binding = null;
    }
}
