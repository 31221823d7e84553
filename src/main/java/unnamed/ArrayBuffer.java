/*
 * Declares a container edited at a current position moved by down and up; applyTo hands that
 * current object and an argument to an operation.
 */
package unnamed;

public interface ArrayBuffer {
    void insertTopDown(int containerSize, Object element);

    void down(Object node);

    void up();

    void insertBottomUp(int containerSize, Object element);

    void move(int fromIndex, int toIndex, int count);

    Object getCurrent();

    void remove(int index, int count);

    default void applyTo(SuspendFunction2 operation, Object any) {
        operation.invoke(getCurrent(), any);
    }

    void clear();
}
