/*
 * Resumption state for a suspended SightSingingRepository.load call. invokeSuspend records the
 * result, ORs the sign bit into label while keeping its lower bits, and then calls load again with
 * this object.
 */
package unnamed;

public final class CoroutineContinuation extends BaseContinuation {
    public SightSingingRepository L$0;
    public int label;
    public Object result;
    public final SightSingingRepository this$0;

    public CoroutineContinuation(SightSingingRepository sightSingingRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.this$0 = sightSingingRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(this);
    }
}
