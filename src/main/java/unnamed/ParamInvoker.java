/*
 * Callback whose invoke passes the stored byte to ByteReceiver.receive on its argument and returns
 * the result; every selector value takes the same call.
 */
package unnamed;

public final class ParamInvoker extends FunctionBase implements BooleanCallback {
    public final byte argument;
    public final byte selector;
    public ParamInvoker(byte selector, int argument) {
        super(1);
        this.selector = selector;
        // The int is narrowed to a byte, so for example 300 is stored as 44.
        this.argument = (byte) argument;
    }

    @Override
    public final Object invoke(Object obj) {
        byte selector = this.selector;
        byte argument = this.argument;

        switch(selector){
        case 0: return ((ByteReceiver)obj).receive(argument);
        case 1: return ((ByteReceiver)obj).receive(argument);
        default: return ((ByteReceiver)obj).receive(argument);
        }
    }
}
