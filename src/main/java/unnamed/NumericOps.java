/*
 * Declares long arithmetic (absolute, add, negate, divide, multiply, remainder, subtract),
 * conversion to cq2, an infinity test and a value getter.
 */
package unnamed;

public interface NumericOps {
    long absolute(long j);

    long add(long j, long j2);

    long unaryMinus(long j);

    long divide(long j, long j2);

    long multiply(long j, long j2);

    long remainder(long j, long j2);

    long subtract(long j, long j2);

    cq2 toDuration(long j);

    boolean isInfinite();

    long getValue();
}
