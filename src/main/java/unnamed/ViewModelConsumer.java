package unnamed;

// Passes the controller's state to the receiver it is invoked with.
public final class ViewModelConsumer implements ObjectCallback {
    public final DialogController owner;

    public ViewModelConsumer(DialogController controller) {
        this.owner = controller;
    }

    @Override
    public final void invoke(Object provider) {
        ((StateReceiver) provider).accept(owner.state);
    }
}
