/*
 * Immutable pair of a diagnostic report and a display name, with value-style equality. Two items
 * match only when they hold the same report instance (compared with ==) and names that are equal
 * or both null. hashCode adds the name's hash to 31 times the report's hash, so matching items
 * hash alike.
 */
package app.practice;

import app.drill.DiagnosticReport;

import kotlin.jvm.internal.Intrinsics;

public final class TrainingPlanItem {
    public final DiagnosticReport diagnosticReport;
    public final String name;

    public TrainingPlanItem(DiagnosticReport diagnosticReport, String name) {
        this.diagnosticReport = diagnosticReport;
        this.name = name;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrainingPlanItem)) {
            return false;
        }
        TrainingPlanItem o = (TrainingPlanItem) other;
        return this.diagnosticReport == o.diagnosticReport && Intrinsics.areEqual(this.name, o.name);
    }

    public final int hashCode() {
        return this.name.hashCode() + (this.diagnosticReport.hashCode() * 31);
    }

    public final String toString() {
        return "TrainingPlanItem(diagnosticReport=" + this.diagnosticReport + ", name=" + this.name + ")";
    }
}
