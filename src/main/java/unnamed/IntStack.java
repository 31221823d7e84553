/*
 * A growable int stack whose array doubles when full. Besides single pushes, it stores fixed-size
 * records and sorts three-int records in place with a recursive quicksort.
 */
package unnamed;

import java.util.Arrays;

public final class IntStack {
    public int size;
    public int[] data;

    public IntStack(int size) {
        this.data = new int[size];
    }

    public IntStack() {
        this.data = new int[10];
    }

    /**
     * Returns the fallback value instead of throwing when the stack is empty.
     */
    public final int peek(int value) {
        int top = this.size - 1;
        return top >= 0 ? this.data[top] : value;
    }

    /**
     * Callers must check size first; at size 0 the array access at index -1 throws.
     */
    public final int pop() {
        return this.data[--this.size];
    }

    public final void push(int v) {
        int[] data = this.data;
        if (this.size >= data.length) {
            data = Arrays.copyOf(data, data.length << 1);
            this.data = data;
        }
        data[this.size++] = v;
    }

    /**
     * Pushes the triple (first+offset, second+offset, offset), e.g. (2, 5, 10) stores 12, 15, 10;
     * the array doubles once when three or fewer slots are free.
     */
    public final void pushWithOffset(int first, int second, int offset) {
        int index = this.size;
        int[] data = this.data;
        if (index + 3 >= data.length) {
            data = Arrays.copyOf(data, data.length << 1);
            this.data = data;
        }

        data[index++] = first + offset;
        data[index++] = second + offset;
        data[index++] = offset;
        this.size = index;
    }

    /**
     * The array doubles once when four or fewer slots are free.
     */
    public final void pushQuad(int first, int second, int third, int fourth) {
        int index = this.size;
        int[] data = this.data;
        if (index + 4 >= data.length) {
            data = Arrays.copyOf(data, data.length << 1);
            this.data = data;
        }

        data[index++] = first;
        data[index++] = second;
        data[index++] = third;
        data[index++] = fourth;
        this.size = index;
    }

    /**
     * Sorts the triples whose start indices run from low to high in steps of three, by first value
     * and then by second. The last triple is the pivot, and pivot tracks the last slot holding a
     * smaller-or-equal triple. After the pivot is placed at pivot + 3, the parts before and after
     * it are sorted recursively. For example, keys 5, 2, 4 at 0, 3, 6 sort to 2, 4, 5.
     */
    public final void sortTriples(int low, int high) {
        if (low < high) {
            int pivot = low - 3;
            for (int lo = low; lo < high; lo += 3) {
                int[] data = this.data;
                int lval = data[lo];
                int rval = data[high];
                if (lval < rval || lval == rval && data[lo + 1] <= data[high + 1]) {
                    pivot += 3;
                    swapTriples(pivot, lo);
                }
            }
            swapTriples(pivot + 3, high);
            sortTriples(low, pivot);
            sortTriples(pivot + 6, high);
        }
    }

    /**
     * Swaps all three ints of the records starting at i and j.
     */
    public final void swapTriples(int i, int j) {
        int[] data = this.data;
        int tmp = data[i];
        data[i] = data[j];
        data[j] = tmp;

        tmp = data[i + 1];
        data[i + 1] = data[j + 1];
        data[j + 1] = tmp;

        tmp = data[i + 2];
        data[i + 2] = data[j + 2];
        data[j + 2] = tmp;
    }
}
