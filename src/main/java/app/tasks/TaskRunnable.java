/*
 * Runs one of many deferred jobs, chosen by kind, using two stored objects as inputs. The jobs
 * cover task plumbing (chaining a follow-up task, running a Callable into a task, stepping a
 * serial queue), billing timeouts and callback delivery, cancelling a slow Future, keeping a swipe
 * settle animation going, and handling API client connection and sign-in results. Kinds 10 and 11
 * cooperate through a ClientConnectionCallback: the sign-in result stores an account accessor and
 * scopes, the connection result marks the callback ready, and the remote service is fetched once
 * both are known. Any kind outside 0 to 11 dispatches a ScheduledTask.
 */
package app.tasks;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.play_billing.s_2;
import com.google.android.gms.internal.play_billing.v_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import app.api.ApiClient;
import app.apimanager.ApiClientConnection;
import app.apimanager.ApiKey;
import app.apimanager.ApiManager;
import app.apimanager.SignInCoordinator;
import app.billing.BillingCallback;
import app.billing.BillingOutcome;
import app.billing.BillingResults;
import app.billing.BillingService;
import app.common.AccountResolution;
import app.common.BinderProxy;
import app.common.Checks;
import app.common.IAccountAccessor;
import app.compat.SerialTaskQueue;
import app.connection.ConnectionStatus;
import app.coroutines.ScheduledTask;
import app.coroutines.TaskScheduler;
import app.drag.DragHelper;
import app.link.ClientConnectionCallback;
import app.prefs.UiState;
import app.ready.ReadyCallback;
import app.results.ResultList;
import app.signin.SignInResponse;
import app.store.PurchasesUpdatedListener;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object argument;
    public final Object receiver;

    /**
     * Fixes the kind at 9, with the behavior as receiver and the view as argument; the flag is
     * ignored.
     */
    public TaskRunnable(SwipeDismissBehavior behavior, View view, boolean unusedFlag) {
        this.kind = 9;
        this.receiver = behavior;
        this.argument = view;
    }

    /**
     * Here the receiver comes first, but it comes second in the four-argument constructor, so the
     * two generic constructors take their objects in opposite order.
     */
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.argument = obj2;
        this.receiver = obj;
    }

    public TaskRunnable(Object obj, Object obj2, int i, boolean unusedFlag) {
        this.kind = i;
        this.argument = obj;
        this.receiver = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                // Kind 0: the receiver is a kind 4 TaskListenerWrapper whose lock slot holds the
                // callable, and the argument is the finished input task.
                final TaskListenerWrapper taskListenerWrapper = (TaskListenerWrapper) obj2;
                InitTask then;
                try {
                    // Reading the input's result and building the follow-up both sit inside the
                    // try, so an error from either settles the wrapper's target instead of
                    // escaping run.
                    then = ((TaskCallable) taskListenerWrapper.lock).createTask(((Task) obj).getResult());
                } catch (TaskCallException e2) {
                    // An Exception cause is passed on unwrapped; any other cause keeps the wrapper
                    // exception itself.
                    if (e2.getCause() instanceof Exception) {
                        taskListenerWrapper.onFailure((Exception) e2.getCause());
                        return;
                    } else {
                        taskListenerWrapper.onFailure(e2);
                        return;
                    }
                } catch (CancellationException unused) {
                    // CancellationException is caught before the general Exception handler, which
                    // would otherwise take it, so it cancels the target instead of failing it.
                    taskListenerWrapper.onCanceled();
                    return;
                } catch (Exception e3) {
                    taskListenerWrapper.onFailure(e3);
                    return;
                }
                Executor executor = TaskExecutors.backgroundExecutor;
                // The wrapper itself listens for the follow-up's success and failure on the
                // background executor and forwards each into its target.
                then.addOnSuccessListener(executor, taskListenerWrapper);
                then.addOnFailureListener(executor, taskListenerWrapper);
                // Cancellation uses a separate kind 0 wrapper around the same object, added
                // directly to the listener queue. flushIfComplete then fires the listeners at once
                // if the follow-up has already finished.
                TaskListenerWrapper canceledWrapper = new TaskListenerWrapper(executor, (CanceledListener) taskListenerWrapper);
                then.listenerQueue.add(canceledWrapper);
                then.flushIfComplete();
                return;
            case 1:
                InitTask initTask = (InitTask) obj;
                try {
                    // Kind 1: the Callable's return value becomes the task's result.
                    initTask.trySetResult(((Callable) obj2).call());
                    return;
                } catch (Exception e4) {
                    initTask.trySetException(e4);
                    return;
                } catch (Throwable th2) {
                    // Throwables that are not Exceptions are wrapped in RuntimeException, so the
                    // task settles whatever call throws.
                    initTask.trySetException(new RuntimeException(th2));
                    return;
                }
            case 2:
                SerialTaskQueue taskQueue = (SerialTaskQueue) obj;
                // Kind 2: the finally block schedules the queue's next item even when this one
                // throws, so one failing runnable does not stall the queue.
                try {
                    ((Runnable) obj2).run();
                    return;
                } finally {
                    synchronized (taskQueue.lock) {
                        taskQueue.scheduleNext();
                    }
                }
            case 3:
                BillingService billingService = (BillingService) obj;
                BillingCallback billingCallback = (BillingCallback) obj2;
                // Kinds 3, 6 and 7 follow the same steps: log the timeout outcome with the
                // service, then deliver TIMEOUT_RESULT to the callback.
                BillingOutcome timeoutResult = BillingResults.TIMEOUT_RESULT;
                billingService.logResult(24, 3, timeoutResult);
                billingCallback.onBillingResult(timeoutResult);
                return;
            case 4:
                BillingService billingService2 = (BillingService) obj;
                BillingOutcome billingOutcome = (BillingOutcome) obj2;
                // Kind 4: the outcome goes to the purchases listener with a null list; if no
                // listener is set, the outcome is not delivered.
                PurchasesUpdatedListener purchasesUpdatedListener = (PurchasesUpdatedListener) billingService2.broadcastManager.listener;
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(billingOutcome, null);
                    return;
                }
                v_2.h("BillingClient", "No valid listener is set in BroadcastManager");
                return;
            case 5:
                Future future = (Future) obj;
                // Kind 5: a Future that has already finished or been cancelled is left alone, and
                // the runnable is skipped.
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) obj2;
                // cancel(true) may interrupt the thread running the Future. The optional runnable
                // runs afterwards, and null is allowed.
                future.cancel(true);
                v_2.h("BillingClient", "Async task is taking too long, cancel it!");
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 6:
                BillingService billingService3 = (BillingService) obj;
                ReadyCallback readyCallback = (ReadyCallback) obj2;
                BillingOutcome timeoutResult2 = BillingResults.TIMEOUT_RESULT;
                billingService3.logResult(24, 7, timeoutResult2);
                com.google.android.gms.internal.play_billing.q_2 listHolder = s_2.v;
                com.google.android.gms.internal.play_billing.x_2 list = com.google.android.gms.internal.play_billing.x_2.y;
                // Kind 6 also gives the ready callback a ResultList built from x_2.y.
                readyCallback.onReady(timeoutResult2, new ResultList(list));
                return;
            case 7:
                BillingService billingService4 = (BillingService) obj;
                BillingCallback billingCallback2 = (BillingCallback) obj2;
                BillingOutcome timeoutResult3 = BillingResults.TIMEOUT_RESULT;
                billingService4.logResult(24, 9, timeoutResult3);
                com.google.android.gms.internal.play_billing.q_2 listHolder2 = s_2.v;
                billingCallback2.onQueryResult(timeoutResult3, com.google.android.gms.internal.play_billing.x_2.y);
                return;
            case 8:
                UiState uiState = (UiState) obj;
                BillingOutcome setupResult = (BillingOutcome) obj2;
                // Kind 8: any Throwable from the setup listener is caught, so it never propagates
                // out of run.
                try {
                    ((BillingService) uiState.client).setupListener.onBillingSetupFinished(setupResult);
                    return;
                } catch (Throwable th3) {
                    v_2.i("BillingClient", "Exception calling onBillingSetupFinished.", th3);
                    return;
                }
            case 9:
                DragHelper dragHelper = ((SwipeDismissBehavior) obj2).a;
                View view = (View) obj;
                // Kind 9: while the DragHelper taken from the behavior still reports settling,
                // this same runnable reposts itself for the next animation frame. It stops when
                // settling ends or the helper is null.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    view.postOnAnimation(this);
                    return;
                }
                return;
            case 10:
                ConnectionStatus connectionStatus = (ConnectionStatus) obj;
                ClientConnectionCallback connectionCallback = (ClientConnectionCallback) obj2;
                ApiClient apiClient = (ApiClient) connectionCallback.client;
                // Kind 10: if the manager no longer holds a connection for this key, the result is
                // ignored.
                ApiClientConnection clientConnection = (ApiClientConnection) ((ApiManager) connectionCallback.manager).clients.get((ApiKey) connectionCallback.apiKey);
                if (clientConnection == null) {
                    return;
                }
                // Only code 0 takes the path that marks the callback ready; any other code is
                // reported as a connection failure below.
                if (connectionStatus.code == 0) {
                    connectionCallback.ready = true;
                    // A client that needs sign-in fetches the service here only if kind 11 has
                    // already stored an accessor. Otherwise kind 11 does it later, because it
                    // finds ready already set.
                    if (apiClient.requiresSignIn()) {
                        if (connectionCallback.ready) {
                            IAccountAccessor accountAccessor = (IAccountAccessor) connectionCallback.accountAccessor;
                            if (accountAccessor != null) {
                                apiClient.getRemoteService(accountAccessor, (Set) connectionCallback.scopes);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    try {
                        apiClient.getRemoteService(null, apiClient.getDefaultScopes());
                        return;
                    } catch (SecurityException e5) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e5);
                        apiClient.disconnect("Failed to get service from broker.");
                        clientConnection.onConnectionFailed(new ConnectionStatus(10, null, null), null);
                        return;
                    }
                }
                clientConnection.onConnectionFailed(connectionStatus, null);
                return;
            case 11:
                SignInCoordinator signInCoordinator = (SignInCoordinator) obj2;
                SignInResponse signInResponse = (SignInResponse) obj;
                ConnectionStatus responseStatus = signInResponse.connectionResult;
                // Kind 11: a non-zero response status is reported at once; a zero status still
                // needs the account resolution status to be zero too.
                if (responseStatus.code == 0) {
                    AccountResolution resolution = signInResponse.resolution;
                    Checks.checkNotNull(resolution);
                    ConnectionStatus resolutionStatus = resolution.connectionResult;
                    if (resolutionStatus.code != 0) {
                        String valueOf = String.valueOf(resolutionStatus);
                        Exception exc = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exc);
                        signInCoordinator.callback.reportFailure(resolutionStatus);
                    } else {
                        ClientConnectionCallback callback = signInCoordinator.callback;
                        IBinder iBinder = resolution.accessorBinder;
                        IAccountAccessor accountAccessor2 = null;
                        if (iBinder != null) {
                            // An accessor object found locally is used as is; any other binder is
                            // wrapped in a BinderProxy under the same interface name.
                            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (queryLocalInterface instanceof IAccountAccessor) {
                                accountAccessor2 = (IAccountAccessor) queryLocalInterface;
                            } else {
                                accountAccessor2 = new BinderProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 3);
                            }
                        }
                        Set set = signInCoordinator.scopes;
                        // The accessor and scopes are stored before ready is checked, so kind 10
                        // can pick them up if its result arrives later.
                        if (accountAccessor2 != null && set != null) {
                            callback.accountAccessor = accountAccessor2;
                            callback.scopes = set;
                            if (callback.ready) {
                                ((ApiClient) callback.client).getRemoteService(accountAccessor2, set);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            // A missing accessor or scope set is reported as a failure with a code
                            // 4 status.
                            callback.reportFailure(new ConnectionStatus(4, null, null));
                        }
                    }
                } else {
                    signInCoordinator.callback.reportFailure(responseStatus);
                }
                // Every path of kind 11 that returns normally reaches this line, so the sign-in
                // client is disconnected whether sign-in worked or not.
                signInCoordinator.signInClient.disconnect();
                return;
            // Default: any other kind passes the argument, a ScheduledTask, to the receiver's
            // TaskScheduler.
            default:
                ((TaskScheduler) obj2).dispatch((ScheduledTask) obj);
                return;
        }
    }
}
