/*
 * One class carrying four coroutine bodies, picked by the class id fixed at construction. invoke
 * calls create for a fresh instance with the same id, which stores the first argument in value,
 * then runs invokeSuspend once. Ids 0, 1 and 3 return a Boolean test on value; id 2 logs a failed
 * remote-config fetch and returns cw3.a.
 */
package unnamed;

import android.util.Log;

public final class SessionConfigCoroutine extends uk3 implements x61 {

    /**
     * Set by create; its type depends on the id (CodedValue, ServiceState, String, LifecycleStep).
     */
    public Object value;
    public final byte $r8$classId;

    public SessionConfigCoroutine(int arity, g80 continuation, byte classId) {
        super(arity, continuation);
        this.$r8$classId = classId;
    }

    @Override
    public final g80 create(Object obj, g80 continuation) {
        switch (this.$r8$classId) {
            case 0:
                SessionConfigCoroutine sessionConfigCoroutine = new SessionConfigCoroutine(2, continuation, (byte) 0);
                sessionConfigCoroutine.value = obj;
                return sessionConfigCoroutine;
            case 1:
                SessionConfigCoroutine sessionConfigCoroutine2 = new SessionConfigCoroutine(2, continuation, (byte) 1);
                sessionConfigCoroutine2.value = obj;
                return sessionConfigCoroutine2;
            case 2:
                SessionConfigCoroutine sessionConfigCoroutine3 = new SessionConfigCoroutine(2, continuation, (byte) 2);
                sessionConfigCoroutine3.value = obj;
                return sessionConfigCoroutine3;
            default:
                SessionConfigCoroutine sessionConfigCoroutine4 = new SessionConfigCoroutine(2, continuation, (byte) 3);
                sessionConfigCoroutine4.value = obj;
                return sessionConfigCoroutine4;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = false;
        switch (this.$r8$classId) {
            case 0:
                // Each branch first hands the resume value to DictationUtils.unwrapAndThrow before
                // reading value.
                DictationUtils.unwrapAndThrow(obj);
                // Id 0: true unless value is an EmptyCodedValue.
                if (!(((CodedValue) this.value) instanceof EmptyCodedValue)) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 1:
                DictationUtils.unwrapAndThrow(obj);
                // Id 1: true only for ServiceState.ShutDown.
                if (((ServiceState) this.value) == ServiceState.ShutDown) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 2:
                DictationUtils.unwrapAndThrow(obj);
                Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + ((String) this.value));
                return cw3.a;
            default:
                // Id 3 reads the step before the unwrap call and returns true for any step other
                // than START.
                LifecycleStep step = (LifecycleStep) this.value;
                DictationUtils.unwrapAndThrow(obj);
                if (step != LifecycleStep.START) {
                    z = true;
                }
                return Boolean.valueOf(z);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return ((SessionConfigCoroutine) create((CodedValue) obj, (g80) obj2)).invokeSuspend(cw3.a);
            case 1:
                return ((SessionConfigCoroutine) create((ServiceState) obj, (g80) obj2)).invokeSuspend(cw3.a);
            case 2:
                // Id 2 ignores invokeSuspend's result and returns cw3.a directly.
                SessionConfigCoroutine sessionConfigCoroutine = (SessionConfigCoroutine) create((String) obj, (g80) obj2);
                cw3 unit = cw3.a;
                sessionConfigCoroutine.invokeSuspend(unit);
                return unit;
            default:
                return ((SessionConfigCoroutine) create((LifecycleStep) obj, (g80) obj2)).invokeSuspend(cw3.a);
        }
    }
}
