/*
 * Callback that receives an int tid together with a float value.
 */
package unnamed;

public interface FloatValueListener {
    void onFloatValue(int tid, float f);
}
