/*
 * Subclasses vc.a_2 with List<DailyReport> as its type argument.
 */
package app.settings;

import com.daldavel.android.sightsinging.report.DailyReport;

import java.util.List;

public final class DailyReportListType extends vc.a_2<List<DailyReport>> {}
