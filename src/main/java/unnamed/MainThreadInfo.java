package unnamed;

import android.os.Looper;

public abstract class MainThreadInfo {
    public static final long mainThreadId;

    static {
        long id = -1;
        try {
            // Exceptions are swallowed so static initialization never fails class loading.
            id = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {}

        // Stays -1 when the main looper cannot be queried
        mainThreadId = id;
    }
}
