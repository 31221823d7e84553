package app.compat;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class SwitchingExecutor implements Executor {
    public final int mode;

    public SwitchingExecutor(int mode) {
        this.mode = mode;
    }

    private final void discard(Runnable runnable) {
    }

    // Mode 0 runs the task inline, mode 1 drops it, any other mode hands it to the shared executor.
    @Override public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                // Inline tasks run on the calling thread before execute returns, so their
                // exceptions reach the caller.
                command.run();
                return;
            case 1:
                break;
            default:
                ArchTaskExecutor.getInstance().executeOnDiskIO(command);
                break;
        }
    }
}
