/*
 * Captures the generic type List<DailyReport> so its element type survives erasure for reflective
 * deserialization.
 */
package unnamed;

import com.daldavel.android.sightsinging.report.DailyReport;

import java.util.List;

public final class DailyReportList extends TypeToken<List<DailyReport>> {
}
