package app.database;

import java.util.Map;

import app.drill.Accidental;
import app.drill.ReportLevel;

/**
 * Fixing the nested map type in a subclass keeps it past erasure.
 */
public final class NestedCountMapType extends vc.a_2<Map<ReportLevel, Map<Accidental, Integer>>> { }
