/*
 * A Gson type token for a map from ReportLevel to inner maps of per-ReportKey integer counts.
 */
package app.database;

import java.util.Map;

import com.daldavel.android.sightsinging.ReportKey;
import app.drill.ReportLevel;

public final class NestedCountMapType extends com.google.gson.reflect.TypeToken<Map<ReportLevel, Map<ReportKey, Integer>>> { }
