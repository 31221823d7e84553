/*
 * Runnable that builds a ka paragraph from its five fields inside a nested snapshot made from the
 * current one. The fields are set once in the constructor and copied to locals when run starts.
 * The nested snapshot's w().j() step runs only when building finishes without error.
 */
package unnamed;

import android.os.Trace;

/**
 * Measures a text paragraph inside a nested mutable snapshot, traced as a
 * "BackgroundTextMeasurement" section.
 */
public final class BackgroundMeasureTask implements Runnable {

    public final vn3 root;
    public final im1 owner;
    public final String text;
    public final cl0 constraints;
    public final p21 listener;

    public BackgroundMeasureTask(vn3 root, im1 owner, String text, cl0 constraints, p21 listener) {
        this.root = root;
        this.owner = owner;
        this.text = text;
        this.constraints = constraints;
        this.listener = listener;
    }

    @Override
    public final void run() {
        vn3 root = this.root;
        im1 owner = this.owner;
        String text = this.text;
        cl0 constraints = this.constraints;
        p21 listener = this.listener;
        // The trace section is closed in the outermost finally, so it ends on the normal path and
        // when any step below throws.
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            bd3 current = hd3.h();
            s62 mutableSnapshot = current instanceof s62 ? (s62) current : null;
            s62 snapshot;
            // Fails fast when hd3.h() is not an s62 or when C(null, null) yields null.
            if (mutableSnapshot == null || (snapshot = mutableSnapshot.C(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                // The value j() returns goes to bd3.q in the finally below, so it is restored
                // before the catch calls c() on failure.
                bd3 previous = snapshot.j();
                try {
                    ka paragraph = new ka(text, k54.J(root, owner), EmptyStaveList.r, EmptyStaveList.r, listener, constraints);
                    paragraph.i.c();
                    paragraph.b();
                } finally {
                    bd3.q(previous);
                }
            } catch (Throwable th) {
                // On any throwable only c() runs and the error is rethrown; w().j() is reached
                // only after the paragraph is built.
                snapshot.c();
                throw th;
            }
            snapshot.w().j();
            snapshot.c();
        } finally {
            Trace.endSection();
        }
    }
}
