/*
 * Final subclass that only passes its TaskAction to ActionTaskBase's constructor.
 */
package unnamed;

public final class ActionTask
extends ActionTaskBase {
    public ActionTask(TaskAction action) {
        super(action);
    }
}
