/*
 * Dialog fragment that shows one DiagnosticReport as swipeable pages, with a row of page
 * indicators, a close button and an optional start-training button. onCreate resolves the report
 * and flags from arguments or saved state, and onCreateView binds the views into a ContextHolder.
 * onViewCreated then fills those views, installs the pager adapter and builds one indicator per
 * page. selectPage keeps the indicators and currentPosition in step with the pager, and
 * onSaveInstanceState writes back the keys onCreate reads. onCreate must run before onViewCreated,
 * which throws if the report is unset.
 */
package unnamed;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Iterator;

public final class DiagnosticReportFragment extends DialogFragmentBase {
    /**
     * View references from onCreateView. They are null before that call and after onDestroyView,
     * so code that can run outside the view's lifetime must check them.
     */
    public ContextHolder binding;
    /**
     * Page index shown in the pager. It starts at 0 for a new instance and survives recreation
     * through the saved state.
     */
    public int currentPosition;
    public DiagnosticReport diagnosticReport;
    public boolean hasTitleMessage;
    public boolean isOverwriteMode;
    public boolean isPostTest;
    /**
     * Starts true and is only restored from saved state, never from arguments. Together with
     * isOverwriteMode it makes onViewCreated disable both buttons and launch the loader.
     */
    public boolean showingOverwriteAlert = true;
    /**
     * One ImageView per pager page, in page order, so index i matches pager position i.
     */
    public final ArrayList pageIndicators = new ArrayList();

    /**
     * For a valid index, resets every indicator to unselected, marks index i selected and records
     * it. With no indicators, only 0 is accepted and simply stored, which covers a pager with no
     * pages. Any other index only logs a warning and leaves currentPosition unchanged: for
     * example, 3 with three indicators.
     */
    public final void selectPage(int i) {
        ArrayList arrayList = this.pageIndicators;
        if (!arrayList.isEmpty() && i >= 0 && i < arrayList.size()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ((ImageView) it.next()).setImageResource(com.daldavel.android.sightsinging.R.drawable.page_indicator_unselected);
            }
            ((ImageView) arrayList.get(i)).setImageResource(com.daldavel.android.sightsinging.R.drawable.page_indicator_selected);
            this.currentPosition = i;
            return;
        }
        if (arrayList.isEmpty() && i == 0) {
            this.currentPosition = 0;
        } else {
            Log.w("DiagnosticReportFragment", "onDiagnosticReportSelected called with invalid position: " + i + " for indicator list size: " + arrayList.size());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        DiagnosticReport diagnosticReport = this.diagnosticReport;
        // The report is stored by id, and onCreate maps it back through DiagnosticReport.byId.
        if (diagnosticReport != null) {
            bundle.putInt("diagnosticReport", diagnosticReport.id);
        }
        bundle.putInt("currentPosition", this.currentPosition);
        bundle.putBoolean("withTitleMessage", this.hasTitleMessage);
        bundle.putBoolean("isPostTest", this.isPostTest);
        bundle.putBoolean("isOverwriteMode", this.isOverwriteMode);
        bundle.putBoolean("showingOverwriteAlert", this.showingOverwriteAlert);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        DiagnosticReport diagnosticReport = this.diagnosticReport;
        // diagnosticReport is set in onCreate, and reaching here without it throws.
        if (diagnosticReport == null) {
            LateinitChecks.throwUninitialized("diagnosticReport");
            throw null;
        }
        DiagnosticReportSummary summary = DiagnosticReportRepository.getSummary(diagnosticReport, requireContext());
        ContextHolder contextHolder = this.binding;
        contextHolder.getClass();
        ((TextView) contextHolder.titleView).setText(this.hasTitleMessage ? getString(com.daldavel.android.sightsinging.R.string.diagnostic_report_name_title) : "");
        ContextHolder contextHolder2 = this.binding;
        contextHolder2.getClass();
        ((TextView) contextHolder2.titleView).setVisibility(this.hasTitleMessage ? 0 : 8);
        ContextHolder contextHolder3 = this.binding;
        contextHolder3.getClass();
        ((TextView) contextHolder3.nameView).setText(requireContext().getResources().getString(com.daldavel.android.sightsinging.R.string.diagnostic_report_name, summary.title, Integer.valueOf(summary.items.size())));
        DiagnosticReport diagnosticReport2 = this.diagnosticReport;
        if (diagnosticReport2 == null) {
            LateinitChecks.throwUninitialized("diagnosticReport");
            throw null;
        }
        // A fresh summary supplies the item list that the pager adapter pages through.
        ArrayList arrayList = DiagnosticReportRepository.getSummary(diagnosticReport2, requireContext()).items;
        ContextHolder contextHolder4 = this.binding;
        contextHolder4.getClass();
        ViewPager2 viewPager2 = (ViewPager2) contextHolder4.viewPager;
        ContextHolder pagerHolder = this.binding;
        if (pagerHolder != null) {
            ((ViewPager2) pagerHolder.viewPager).post(new DeferredAction(this, (byte) 23));
        }
        boolean postTest = this.isPostTest;
        DiagnosticReport diagnosticReport3 = this.diagnosticReport;
        if (diagnosticReport3 == null) {
            LateinitChecks.throwUninitialized("diagnosticReport");
            throw null;
        }
        DiagnosticReportPagerAdapter diagnosticReportPagerAdapter = new DiagnosticReportPagerAdapter(this, arrayList, postTest, diagnosticReport3);
        viewPager2.setAdapter(diagnosticReportPagerAdapter);
        // The saved page is selected right after the adapter is set and before the page-change
        // callback is added.
        viewPager2.setCurrentItem(this.currentPosition);
        PageChangeCallback pageChangeCallback = new PageChangeCallback(this, (byte) 1);
        ArrayList arrayList2 = (ArrayList) viewPager2.t.b;
        arrayList2.add(pageChangeCallback);
        ContextHolder contextHolder5 = this.binding;
        contextHolder5.getClass();
        RecyclerAdapter adapter = ((ViewPager2) contextHolder5.viewPager).getAdapter();
        // The page count comes from the installed adapter, or is 0 if there is none.
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        ContextHolder contextHolder6 = this.binding;
        contextHolder6.getClass();
        LinearLayout linearLayout = (LinearLayout) contextHolder6.indicatorContainer;
        ArrayList arrayList3 = this.pageIndicators;
        // Clearing both the list and the container keeps indicators from doubling up when the view
        // is created again.
        arrayList3.clear();
        linearLayout.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // Inflated with attachToRoot false, so the view can be cast to ImageView and added
            // explicitly, in the same order as the list.
            View inflate = getLayoutInflater().inflate(com.daldavel.android.sightsinging.R.layout.page_indicator, (ViewGroup) linearLayout, false);
            inflate.getClass();
            ImageView imageView = (ImageView) inflate;
            arrayList3.add(i, imageView);
            linearLayout.addView(imageView);
        }
        // Runs after the indicators exist, so the saved position can be highlighted.
        selectPage(this.currentPosition);
        ContextHolder contextHolder7 = this.binding;
        contextHolder7.getClass();
        ((Button) contextHolder7.startTrainingButton).setVisibility(this.hasTitleMessage ? 0 : 8);
        ContextHolder contextHolder8 = this.binding;
        contextHolder8.getClass();
        ((Button) contextHolder8.startTrainingButton).setOnClickListener(new DiagnosticReportClickListener(this, (byte) 0));
        ContextHolder contextHolder9 = this.binding;
        contextHolder9.getClass();
        ((Button) contextHolder9.closeButton).setOnClickListener(new DiagnosticReportClickListener(this, (byte) 1));
        if (NoteUtils.getSystemLanguage(requireContext()).equals("")) {
            ContextHolder contextHolder10 = this.binding;
            contextHolder10.getClass();
            ((Button) contextHolder10.closeButton).setTextSize(14.0f);
        } else {
            ContextHolder contextHolder11 = this.binding;
            contextHolder11.getClass();
            ((Button) contextHolder11.closeButton).setTextSize(15.0f);
        }
        // While an overwrite alert is pending, both buttons are disabled and dimmed to half
        // opacity. A DiagnosticReportLoader coroutine is then launched in the view lifecycle
        // owner's scope. Otherwise the buttons are enabled at once.
        if (this.isOverwriteMode && this.showingOverwriteAlert) {
            ContextHolder contextHolder12 = this.binding;
            if (contextHolder12 != null) {
                Button button = (Button) contextHolder12.startTrainingButton;
                Button button2 = (Button) contextHolder12.closeButton;
                button2.setEnabled(false);
                button2.setAlpha(0.5f);
                button.setEnabled(false);
                button.setAlpha(0.5f);
            }
            CoroutineLauncher.launch(CoroutineLauncher.lifecycleScope(getViewLifecycleOwner()), null, new DiagnosticReportLoader(this, null, (byte) 4), 3);
        } else {
            enableButtons();
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(requireContext());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(com.daldavel.android.sightsinging.R.drawable.background_with_border);
        }
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * No-op when binding is null, that is, before onCreateView or after onDestroyView. Otherwise
     * sets both buttons enabled at full opacity, reversing the overwrite-mode dimming.
     */
    public final void enableButtons() {
        ContextHolder contextHolder = this.binding;
        if (contextHolder != null) {
            Button button = (Button) contextHolder.startTrainingButton;
            Button button2 = (Button) contextHolder.closeButton;
            button2.setEnabled(true);
            button2.setAlpha(1.0f);
            button.setEnabled(true);
            button.setAlpha(1.0f);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a first creation. Values then come from the arguments,
        // currentPosition stays 0 and showingOverwriteAlert keeps its initial true.
        if (bundle == null) {
            BaseBundle bundle2 = requireArguments();
            DiagnosticReport diagnosticReport = DiagnosticReport.NONE;
            // An id not found in byId falls back to DiagnosticReport.NONE.
            DiagnosticReport found = (DiagnosticReport) DiagnosticReport.byId.get(Integer.valueOf(bundle2.getInt("diagnosticReport", 0)));
            this.diagnosticReport = found != null ? found : diagnosticReport;
            this.hasTitleMessage = bundle2.getBoolean("withTitleMessage");
            this.isPostTest = bundle2.getBoolean("isPostTest", false);
            this.isOverwriteMode = bundle2.getBoolean("isOverwriteMode");
            return;
        }
        DiagnosticReport diagnosticReport2 = DiagnosticReport.NONE;
        // Restoration reads the same keys onSaveInstanceState wrote, including
        // showingOverwriteAlert, which the arguments never carry.
        DiagnosticReport restored = (DiagnosticReport) DiagnosticReport.byId.get(Integer.valueOf(bundle.getInt("diagnosticReport", 0)));
        this.diagnosticReport = restored != null ? restored : diagnosticReport2;
        this.currentPosition = bundle.getInt("currentPosition");
        this.hasTitleMessage = bundle.getBoolean("withTitleMessage");
        this.isPostTest = bundle.getBoolean("isPostTest", false);
        this.isOverwriteMode = bundle.getBoolean("isOverwriteMode");
        this.showingOverwriteAlert = bundle.getBoolean("showingOverwriteAlert");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate(com.daldavel.android.sightsinging.R.layout.diagnostic_report_fragment, viewGroup, false);
        // i always holds the ID of the view being looked up, so when a lookup fails the report
        // names the first missing view.
        int i = com.daldavel.android.sightsinging.R.id.close_button;
        Button button = (Button) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.close_button);
        if (button != null) {
            i = com.daldavel.android.sightsinging.R.id.indicator_container;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.indicator_container);
            if (linearLayout != null) {
                i = com.daldavel.android.sightsinging.R.id.name;
                TextView textView = (TextView) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.name);
                if (textView != null) {
                    i = com.daldavel.android.sightsinging.R.id.start_training_button;
                    Button button2 = (Button) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.start_training_button);
                    if (button2 != null) {
                        i = com.daldavel.android.sightsinging.R.id.title;
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.title);
                        if (textView2 != null) {
                            i = com.daldavel.android.sightsinging.R.id.view_pager;
                            ViewPager2 viewPager2 = (ViewPager2) ViewFinder.findChildViewById(inflate, com.daldavel.android.sightsinging.R.id.view_pager);
                            if (viewPager2 != null) {
                                LinearLayout linearLayout2 = (LinearLayout) inflate;
                                ContextHolder contextHolder = new ContextHolder();
                                contextHolder.closeButton = button;
                                contextHolder.indicatorContainer = linearLayout;
                                contextHolder.nameView = textView;
                                contextHolder.startTrainingButton = button2;
                                contextHolder.titleView = textView2;
                                contextHolder.viewPager = viewPager2;
                                this.binding = contextHolder;
                                linearLayout2.getClass();
                                return linearLayout2;
                            }
                        }
                    }
                }
            }
        }
        // Reports the missing view and returns null instead of a layout.
        ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the indicators and the binding releases the destroyed view's widgets, since the
        // fragment can outlive its view.
        this.pageIndicators.clear();
        this.binding = null;
    }
}
