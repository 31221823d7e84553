package json.notation;

import java.io.IOException;

import app.parser.ClefParser;

import oc.d0_2;

import app.drill.NoteDuration;
import app.music.TempoInfo;

import wc.a_2;
import wc.b_2;

public final class TempoAdapter extends d0_2 {
    @Override public final Object b(a_2 reader) {
        if (reader.Y() == 9) { reader.U(); return null; }
        // These are the defaults for absent fields: a quarter-note beat, no dot, and 60 per
        // minute.
        NoteDuration beatUnit = NoteDuration.QUARTER;
        boolean dot = false;
        int perMinute = 60;
        reader.f();
        while (reader.A()) {
            String name = reader.S();
            // a missing name falls through to the default branch and is skipped
            switch (name != null ? name : "") {
                case "beatUnit"  -> {
                    beatUnit = ClefParser.durationOf(reader.W());
                    // An unrecognized beat unit also falls back to QUARTER.
                    if (beatUnit == null) beatUnit = NoteDuration.QUARTER;
                }
                case "dot"       -> dot       = reader.O();
                case "perMinute" -> perMinute = reader.Q();
                default          -> reader.e0();
            }
        }
        reader.r();
        return new TempoInfo(beatUnit, dot, perMinute);
    }

    @Override public final void c(b_2 out, Object o) throws IOException {
        TempoInfo value = (TempoInfo) o;
        if (value == null) { out.x(); return; }
        out.h();
        // beatUnit must be non-null, since its value is read without a guard.
        out.u("beatUnit");  out.R(value.beatUnit.value);
        out.u("dot");       out.S(value.dot);
        out.u("perMinute"); out.Q(value.perMinute);
        out.r();
    }
}
