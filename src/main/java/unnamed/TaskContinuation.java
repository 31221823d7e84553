/*
 * Continues an asynchronous result that carries a TaskChainState on behalf of an RpcClient. Mode 0
 * attaches a LocalState built from the client's context, its main executor and the state's
 * GlobalState. Any other mode, while holding the client lock, starts a client execute call and
 * chains a CompletionListener onto it. A failed input is passed on as a failure, and each error
 * path releases the state before returning a failed result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TaskContinuation implements Continuation2 {
    public final byte mode;
    public final RpcClient owner;

    public TaskContinuation(RpcClient rpcClient, byte b) {
        this.mode = b;
        this.owner = rpcClient;
    }

    @Override
    public final Object continueWith(AsyncResult result) {
        switch (this.mode) {
            case 0:
                if (result.isSuccessful()) {
                    TaskChainState taskChainState = (TaskChainState) result.getResult();
                    GlobalState globalState = taskChainState.globalState;
                    // Without a GlobalState no LocalState can be built, so the state is released
                    // and the task fails.
                    if (globalState == null) {
                        taskChainState.release();
                        return StorageHelperKt.forException(new IllegalStateException("taskChainState.globalState unexpectedly null"));
                    }
                    RpcClient rpcClient = this.owner;
                    Context context = rpcClient.context;
                    // The main executor makes the LocalState's callbacks run on the main thread.
                    Executor mainExecutor = context.getMainExecutor();
                    taskChainState.localState = new LocalState(context, rpcClient, globalState, mainExecutor);
                    return StorageHelperKt.forResult(taskChainState);
                }
                return TaskUtils.fromFailed(result);
            default:
                RpcClient client = this.owner;
                ImmediateExecutor executor = ImmediateExecutor.INSTANCE;
                if (result.isSuccessful()) {
                    TaskChainState taskChainState = (TaskChainState) result.getResult();
                    // Holding the client lock ties the disposed check to the start of execute; a
                    // disposed client releases the state and fails with "dispose() called".
                    synchronized (client.lock) {
                        if (client.disposed) {
                            taskChainState.release();
                            return StorageHelperKt.forException(new IllegalStateException("dispose() called"));
                        }
                        ExecuteParams params = ExecuteParams.create();
                        params.steps = new ExecuteStep[]{Utils.DEFAULT_STEP};
                        params.flags = 29822;
                        params.parameter = new ConfigFlag(client);
                        // ImmediateExecutor runs the CompletionListener on whichever thread
                        // completes the execute task.
                        return client.execute(0, params.derive()).continueWithTask(executor, new CompletionListener(taskChainState, (byte) 25));
                    }
                }
                return TaskUtils.fromFailed(result);
        }
    }
}
