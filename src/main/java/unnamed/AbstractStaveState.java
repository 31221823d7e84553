/*
 * Abstract UI-state base that fixes the `BaseViewModel` constructor argument at 0.
 */
package unnamed;

public abstract class AbstractStaveState extends BaseViewModel implements UiStateContract {
    public static final int DEFAULT_STATE = 0;

    protected AbstractStaveState() {
        super(0);
    }
}
