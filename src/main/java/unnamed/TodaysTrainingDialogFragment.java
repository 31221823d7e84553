/*
 * Dialog fragment for today's training. Q inflates the layout and binds each required view by ID,
 * building a TodaysTrainingFragmentBinding. It then fills a horizontal list through a
 * TrainingAdapter and wires the challenge, later and info buttons. Text sizes are adjusted for the
 * app language, and two TodaysTrainingTask jobs are started. The root view is wrapped in an
 * AlertDialog. The binding exists only between Q and w, which clears it.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class TodaysTrainingDialogFragment extends sm0 {
   /**
    * Non-null only after a successful Q and until w runs.
    */
   public TodaysTrainingFragmentBinding binding;
   public final xo viewModel;
   public TrainingAdapter trainingAdapter;


   public TodaysTrainingDialogFragment() {
      TaggedLambda ownerProducer = new TaggedLambda(this, (byte)14);
      // The view-model handle comes from fq4.n, given the TodaysTrainingViewModel class and two
      // TaggedLambda producers. The first producer is bound to this fragment with tag 14, and the
      // second wraps it with tag 15.
      xo lazyViewModel = fq4.n(this, os2.a(TodaysTrainingViewModel.class), new TaggedLambda(ownerProducer, (byte)15), null);
      this.viewModel = lazyViewModel;
   }

   @Override
   public final Dialog Q(Bundle savedInstanceState) {
      View inflate = this.e().inflate(com.daldavel.android.sightsinging.R.layout.todays_training_fragment, null, false);
      // i always holds the ID currently being looked up. If any lookup returns null, the failure
      // path below can name the missing view.
      int i = com.daldavel.android.sightsinging.R.id.buttons_layout;
      // Views are looked up in a fixed order, and the first missing one skips straight to the
      // failure report. The binding is built only when all nine are found.
      LinearLayout linearLayout = (LinearLayout) ai.h(inflate, com.daldavel.android.sightsinging.R.id.buttons_layout);
      if (linearLayout != null) {
         i = com.daldavel.android.sightsinging.R.id.challenge_button;
         Button button = (Button) ai.h(inflate, com.daldavel.android.sightsinging.R.id.challenge_button);
         if (button != null) {
            i = com.daldavel.android.sightsinging.R.id.completed_view;
            TextView textView = (TextView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.completed_view);
            if (textView != null) {
               i = com.daldavel.android.sightsinging.R.id.data_view;
               TextView textView2 = (TextView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.data_view);
               if (textView2 != null) {
                  i = com.daldavel.android.sightsinging.R.id.info_button;
                  ImageView imageView = (ImageView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.info_button);
                  if (imageView != null) {
                     i = com.daldavel.android.sightsinging.R.id.later_button;
                     Button button2 = (Button) ai.h(inflate, com.daldavel.android.sightsinging.R.id.later_button);
                     if (button2 != null) {
                        i = com.daldavel.android.sightsinging.R.id.percent_message_view;
                        TextView textView3 = (TextView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.percent_message_view);
                        if (textView3 != null) {
                           i = com.daldavel.android.sightsinging.R.id.percent_view;
                           TextView textView4 = (TextView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.percent_view);
                           if (textView4 != null) {
                              i = com.daldavel.android.sightsinging.R.id.todays_training_recycler_view;
                              RecyclerView recyclerView = (RecyclerView) ai.h(inflate, com.daldavel.android.sightsinging.R.id.todays_training_recycler_view);
                              if (recyclerView != null) {
                                 TodaysTrainingFragmentBinding newBinding = new TodaysTrainingFragmentBinding((LinearLayout) inflate, linearLayout, button, textView, textView2, imageView, button2, textView3, textView4, recyclerView);
                                 this.binding = newBinding;
                                 this.trainingAdapter = new TrainingAdapter();
                                 TodaysTrainingFragmentBinding currentBinding = this.binding;
                                 // getClass throws NullPointerException if the binding is null, so
                                 // each such call guards the view access after it.
                                 currentBinding.getClass();
                                 RecyclerView trainingList = (RecyclerView) currentBinding.recyclerView;
                                 // One span with orientation 0,
                                 // StaggeredGridLayoutManager.HORIZONTAL, lays the items out in a
                                 // single horizontally scrolling row.
                                 trainingList.setLayoutManager(new StaggeredGridLayoutManager(1, 0));
                                 TrainingAdapter adapter = this.trainingAdapter;
                                 if (adapter == null) {
                                    kh1.R("trainingAdapter");
                                    throw null;
                                 }

                                 trainingList.setAdapter(adapter);
                                 currentBinding = this.binding;
                                 currentBinding.getClass();
                                 ((Button) currentBinding.challengeButton).setOnClickListener(new TodaysTrainingClickListener(this, (byte)0));
                                 currentBinding = this.binding;
                                 currentBinding.getClass();
                                 ((Button) currentBinding.laterButton).setOnClickListener(new TodaysTrainingClickListener(this, (byte)1));
                                 currentBinding = this.binding;
                                 currentBinding.getClass();
                                 ((ImageView) currentBinding.infoButton).setOnClickListener(new TodaysTrainingClickListener(this, (byte)2));
                                 // Text sizes depend on the app language
                                 String language = NoteUtils.getLanguage(K());
                                 // German shrinks the data view and both buttons to 14sp but
                                 // leaves the percent message at its layout size. Japanese and all
                                 // other languages change the data view and percent message but
                                 // leave the buttons at their layout sizes.
                                 if (language.equals("de")) {
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((TextView) currentBinding.dataView).setTextSize(14.0F);
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((Button) currentBinding.challengeButton).setTextSize(14.0F);
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((Button) currentBinding.laterButton).setTextSize(14.0F);
                                 } else if (language.equals("ja")) {
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((TextView) currentBinding.dataView).setTextSize(13.0F);
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((TextView) currentBinding.percentMessageView).setTextSize(12.0F);
                                 } else {
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((TextView) currentBinding.dataView).setTextSize(15.0F);
                                    currentBinding = this.binding;
                                    currentBinding.getClass();
                                    ((TextView) currentBinding.percentMessageView).setTextSize(14.0F);
                                 }

                                 // Two TodaysTrainingTask jobs, variants 3 and 1, are handed to
                                 // k65.m with the scope that k65.h returns for this fragment. They
                                 // are started in that order, after the views are bound so they
                                 // can update them.
                                 k65.m(k65.h(this), null, new TodaysTrainingTask(this, null, (byte)3), 3);
                                 k65.m(k65.h(this), null, new TodaysTrainingTask(this, null, (byte)1), 3);
                                 // The dialog builder uses the context from I, and the root view
                                 // is passed as the dialog's content.
                                 AlertDialog.Builder builder = new AlertDialog.Builder(this.I());
                                 currentBinding = this.binding;
                                 currentBinding.getClass();
                                 Dialog dialog = builder.setView((LinearLayout) currentBinding.rootView).create();
                                 Window window = dialog.getWindow();
                                 // The window can be null, so the bordered background is applied
                                 // only when it exists.
                                 if (window != null) {
                                    window.setBackgroundDrawableResource(com.daldavel.android.sightsinging.R.drawable.background_with_border);
                                 }

                                 return dialog;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a required view is missing. The report names the resource of the last ID
      // tried, and null is returned if Assertions.fail returns.
      String resourceName = inflate.getResources().getResourceName(i);
      Assertions.fail("Missing required view with ID: ".concat(resourceName));
      return null;
   }

   @Override
   public final void w() {
      super.w();
      // Dropping the binding after the base teardown stops the fragment from keeping the dialog's
      // views alive.
      this.binding = null;
   }
}
