/*
 * Shows the text-only page of the intro. onCreateView inflates the layout and keeps its
 * description view in a SingleViewHolder; onViewCreated sizes the text and loads the string whose
 * id comes from the initialDescriptionStringId argument; onDestroyView clears the holder.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daldavel.android.sightsinging.R;
import androidx.viewbinding.ViewBindings;
import app.util.AppHelpers;

import holder.SingleViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class IntroInitialContentFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated fails its checkNotNull if it
     * runs outside that span.
     */
    public SingleViewHolder binding;

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        SingleViewHolder binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TextView textView = (TextView) binding.view;
        // Japanese gets 14sp and every other language 15sp; unlike the image page, no language
        // here changes the line count or typeface.
        textView.setTextSize(AppHelpers.languageCode(requireContext()).equals("ja") ? 14.0f : 15.0f);
        // IntroPagerAdapter supplies this key; without arguments requireArguments throws, and an
        // absent key reads as 0, which is not a loadable string id.
        textView.setText(getString(requireArguments().getInt("initialDescriptionStringId")));
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View viewInflate = inflater.inflate(R.layout.intro_content_initial_fragment, container, false);
        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.content_initial_description_view);
        if (textView != null) {
            LinearLayout linearLayout = (LinearLayout) viewInflate;
            SingleViewHolder binding = new SingleViewHolder();
            binding.view = textView;
            this.binding = binding;
            Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
            return linearLayout;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(R.id.content_initial_description_view)));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}
