/*
 * Serializable RandomProvider whose c and f forward their arguments to the shared RandomProvider.r
 * instance and return its results.
 */
package unnamed;

import java.io.Serializable;

public final class DelegatingDurationField extends RandomProvider implements Serializable {

    @Override
    public final int c(int from, int until) {
        return RandomProvider.r.c(from, until);
    }

    @Override
    public final long e(long j) {
        throw null;
    }

    @Override
    public final long f(long j) {
        return RandomProvider.r.f(j);
    }
}
