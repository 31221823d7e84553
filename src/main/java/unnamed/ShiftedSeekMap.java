/*
 * Answers seek queries from delegate and adds source.offset to the byte position of both returned
 * seek points, leaving their times unchanged.
 */
package unnamed;

public final class ShiftedSeekMap extends DelegatingSeekMap {
    public final OffsetSource source;
    public final SeekTable delegate;

    public ShiftedSeekMap(OffsetSource source, SeekTable seekMap, SeekTable delegate) {
        super(seekMap);
        this.source = source;
        this.delegate = delegate;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        // offset is read on every call, so a change applies to the next query; a position of 100
        // with offset 44 becomes 144.
        SeekPointPair seekPoints = delegate.getSeekPoints(timeUs);
        return new SeekPointPair(
                new SeekPosition(seekPoints.first.timeUs, seekPoints.first.position + source.offset),
                new SeekPosition(seekPoints.second.timeUs, seekPoints.second.position + source.offset)
        );
    }
}
