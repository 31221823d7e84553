/*
 * Holds a parameter, a step array and two settings; create() sets enabled to true and flags to 0,
 * and derive() builds a child whose parameter is this instance.
 */
package unnamed;

public final class ExecuteParams {
    public Object parameter;
    public xw0[] steps;
    public boolean enabled;
    public short flags;

    public static ExecuteParams create() {
        ExecuteParams p = new ExecuteParams();
        p.enabled = true;
        p.flags = 0;
        return p;
    }

    public final ExecuteParams derive() {
        // derive() needs a parameter, which it passes to gi4.h as a check. The child shares this
        // instance's steps array, copies its flags, and is enabled only when steps is non-null and
        // this instance is enabled.
        gi4.h("execute parameter required", (pt2)this.parameter != null);
        xw0[] steps = this.steps;
        boolean enabled = this.enabled;
        short flags = this.flags;
        ExecuteParams p = new ExecuteParams();
        p.parameter = this;
        p.steps = steps;
        p.enabled = steps != null && enabled;
        p.flags = flags;
        return p;
    }
}
