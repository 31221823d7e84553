/*
 * Resumes a suspended emit: invokeSuspend stores the outcome, sets the top bit of label and calls
 * emitter.emit again, passing itself.
 */
package unnamed;

public final class EmitContinuation2 extends i80 {
    public Object result;
    public int label;
    public Object extra;
    public final o01 emitter;

    public EmitContinuation2(o01 emitter, g80 resultContinuation) {
        super(resultContinuation);
        this.emitter = emitter;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        label |= 0x80000000;
        return emitter.emit(null, this);
    }
}
