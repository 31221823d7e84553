/*
 * Cloneable base for segments that can merge another segment and set two long bounds.
 */
package unnamed;

public abstract class Segment implements Cloneable {

    public abstract void merge(Segment segment, eq0 ctx, boolean overwrite);

    public abstract void setBounds(long longitude, long latitude);
}
