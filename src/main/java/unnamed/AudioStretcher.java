/*
 * Callers fill the buffer's input array and inputFrames, then call processInput. It turns input
 * into output one detected pitch period at a time and keeps unconsumed frames for the next call.
 * The buffer strategy picked in the constructor does the period search, the overlap-add blending
 * and the per-frame interpolation. This class keeps the counters and carry-over state (pending
 * copies, fractional frames, previous period, interpolation positions) that link successive calls.
 * Samples are interleaved, so every frame index is multiplied by channelCount before it touches an
 * array.
 */
package unnamed;

/**
 * 音频变速处理器：按检测到的周期跳过或重复片段并做重叠相加以调整音频时长，
 * 需要时再按采样率比进行插值重采样。
 */
public final class AudioStretcher {

    /** 输入采样率（Hz）。 */
    public final int sampleRate;

    /** 声道数。 */
    public final int channelCount;

    /** 速率比率的分子（与倍速相关）。 */
    public final float speedNumerator;

    /** 速率比率的分母（与倍速相关）。 */
    public final float speedDenominator;

    /** 输入采样率与输出采样率之比。 */
    public final float playbackSpeed;

    /** 搜索周期的最小长度（帧）。 */
    public final int minOverlap;

    /** 搜索周期的最大长度（帧）。 */
    public final int maxOverlap;

    /** 最大周期长度的两倍，即每轮处理所需的最少输入帧数。 */
    public final int maxOverlapx2;

    /** 内部缓冲区实现。 */
    public final StretchBuffer buffer;

    /** 当前待处理的输入帧数。 */
    public int inputFrames;

    /** 输出缓冲区中的帧数。 */
    public int outputFrames;

    /** 重采样缓冲区中的帧数。 */
    public int interpFrames;

    /** 重采样时旧采样率一侧的位置。 */
    public int interpI;

    /** 重采样时新采样率一侧的位置。 */
    public int interpO;

    /** 下一轮需要直接拷贝到输出的输入帧数。 */
    public int pendingMovedFrames;

    /** 舍入后累积下来的小数帧数。 */
    public double fractionalFrames;

    /** 上一次检测到的周期长度。 */
    public int prevOverlapBytes;

    /** 构造变速处理器。
     * @param sampleRate    输入采样率
     * @param channelCount  声道数
     * @param speedNumerator   速率分子
     * @param speedDenominator 速率分母
     * @param playbackSpeed    输出采样率
     * @param highQuality      选择缓冲区实现
     */
    public AudioStretcher(int sampleRate, int channelCount, float speedNumerator, float speedDenominator, int playbackSpeed, boolean highQuality) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.speedNumerator = speedNumerator;
        this.speedDenominator = speedDenominator;
        // Ratio of the input rate to the constructor's playbackSpeed argument; 44100 in and 22050
        // passed gives 2.0, which later drives resampling.
        this.playbackSpeed = (float) sampleRate / playbackSpeed;
        // At 44100 Hz the period search spans 44100/400 = 110 to 44100/65 = 678 frames, so each
        // step needs 1356 input frames.
        minOverlap = sampleRate / 400;
        maxOverlap = sampleRate / 65;
        maxOverlapx2 = maxOverlap * 2;
        buffer = highQuality ? new HighQualityStretchBuffer(this) : new StandardStretchBuffer(this);
    }

    /** 将输入的 [posIn, posIn+posOut) 样本拷贝到输出并更新计数。
     * @param posIn  输入缓冲区的起始样本索引
     * @param posOut 输出需要拷贝的样本帧数
     */
    public final void copyToOutput(int posIn, int posOut) {
        // Grows the output first so the arraycopy at outputFrames cannot overrun it; posIn is a
        // frame index, not a sample index.
        buffer.ensureOutputCapacity(posOut);
        System.arraycopy(buffer.getInputBuffer(), posIn * channelCount, buffer.getOutputBuffer(), outputFrames * channelCount, posOut * channelCount);
        outputFrames += posOut;
    }

    /** 处理输入：速度比接近 1 时直接拷贝，否则按周期跳过或重复片段，并在必要时进行重采样。 */
    public final void processInput() {
        // Remembers where this call's output begins, so only newly produced frames are resampled
        // below.
        int initialFrameCount = outputFrames;
        // Tempo factor, e.g. 3/2 = 1.5 for faster playback; above 1 input is dropped, below 1 it
        // is repeated.
        double remainingFracSpeed = speedNumerator / speedDenominator;
        // This product is compared with 1 below to decide whether interpolation is needed.
        float scaledPlaybackSpeedTimesSpeedDen = speedDenominator * playbackSpeed;
        int sampleRate = this.sampleRate;
        StretchBuffer buf = buffer;
        int channelCount = this.channelCount;
        // Within 0.00001 of 1 the tempo is left unchanged and all input is copied straight
        // through.
        if (remainingFracSpeed > 1.00001f || remainingFracSpeed < 0.99999f) {
            // 输入帧数足够时才进行处理
            if (inputFrames >= maxOverlapx2) {
                int position = 0;
                do {
                    int positionDelta; // 本轮处理的帧数
                    // Frames owed by the previous step are copied verbatim, at most maxOverlapx2
                    // per pass, before another period is searched.
                    if (pendingMovedFrames > 0) {
                        positionDelta = Math.min(maxOverlapx2, pendingMovedFrames);
                        copyToOutput(position, positionDelta);
                        pendingMovedFrames -= positionDelta;
                        position += positionDelta;
                    } else {
                        // 采样率高于 4 kHz 时先降采样搜索周期，再在原采样率下于较小范围内细化
                        int newRate = 4000;
                        // Example at 44100 Hz: divisor 11, so the coarse search covers 110/11 = 10
                        // to 678/11 = 61 downsampled frames.
                        int divisor = sampleRate > newRate ? sampleRate / newRate : 1;
                        int s = maxOverlap;
                        int minimum = minOverlap;
                        int bestOffset;
                        // Mono input at 4 kHz or below needs no downsampling and is searched
                        // directly.
                        if (channelCount == 1 && divisor == 1) {
                            bestOffset = buf.findPeriodInInput(position, minimum, s);
                        } else {
                            buf.downSampleInput(position, divisor);
                            int r1 = buf.findPeriodInDownSampled(minimum / divisor, s / divisor);
                            if (divisor != 1) {
                                int newRate2 = divisor;
                                // The coarse result is scaled back to full-rate frames and refined
                                // within 4 times divisor on each side; coarse 30 becomes 330 and
                                // is refined over 286..374, clamped to [minOverlap, maxOverlap].
                                r1 *= newRate2;
                                int i = newRate2 << 2;
                                int l = r1 - i;
                                int r2 = r1 + i;
                                if (l < minimum) {
                                    l = minimum;
                                }
                                if (r2 > s) {
                                    r2 = s;
                                }
                                if (channelCount == 1) {
                                    bestOffset = buf.findPeriodInInput(position, l, r2);
                                } else {
                                    // Multichannel input is rebuilt in the downsampled buffer at
                                    // divisor 1, so the refinement can use the same search.
                                    buf.downSampleInput(position, 1);
                                    bestOffset = buf.findPeriodInDownSampled(l, r2);
                                }
                            } else {
                                bestOffset = r1;
                            }
                        }

                        int period = bestOffset;
                        if (buf.isPreviousPeriodBetter()) {
                            // 沿用上一次的周期
                            period = prevOverlapBytes;
                        }
                        // savePeriodDiffs runs after isPreviousPeriodBetter, and prevOverlapBytes
                        // stores the fresh bestOffset even when the previous period was used.
                        buf.savePeriodDiffs();
                        prevOverlapBytes = bestOffset;
                        double fractionalScale = fractionalFrames;
                        if (remainingFracSpeed > 1.0) {
                            // 加速：跳过一个周期
                            if (remainingFracSpeed >= 2.0) {
                                // From 2x up one period is dropped per step: period 300 at speed 3
                                // gives 150 output frames while input advances 300 + 150 = 450, a
                                // 3:1 ratio; the rounding remainder carries over in
                                // fractionalFrames.
                                double offsetC = period / (remainingFracSpeed - 1.0) + fractionalScale;
                                positionDelta = (int) Math.round(offsetC);
                                fractionalFrames = offsetC - positionDelta;
                            } else {
                                // Below 2x the blended period is followed by a verbatim copy:
                                // speed 1.5 and period 300 queue 300 pending frames, so 900 input
                                // frames yield 600 output frames.
                                double offset2 = period * (2.0 - remainingFracSpeed) / (remainingFracSpeed - 1.0) + fractionalScale;
                                positionDelta = (int) Math.round(offset2);
                                pendingMovedFrames = positionDelta;
                                fractionalFrames = offset2 - pendingMovedFrames;
                                positionDelta = period;
                            }
                            buf.ensureOutputCapacity(positionDelta);
                            // Blends the period at position with the one starting a period later
                            // into positionDelta output frames, so input advances by the skipped
                            // period plus positionDelta.
                            buf.overlapAdd(positionDelta, this.channelCount, outputFrames, position, position + period);
                            outputFrames += positionDelta;
                            position += period;
                            position += positionDelta;
                        } else {
                            // 减速：重复一个周期
                            if (remainingFracSpeed < 0.5) {
                                // Under 0.5x: speed 0.25 and period 300 give 100 frames, so 100
                                // input frames produce 300 + 100 = 400 output frames.
                                double offset3 = period * remainingFracSpeed / (1.0 - remainingFracSpeed) + fractionalScale;
                                positionDelta = (int) Math.round(offset3);
                                fractionalFrames = offset3 - positionDelta;
                            } else {
                                // From 0.5x up: speed 0.75 and period 300 queue 600 pending
                                // frames, so 900 input frames give 600 + 600 = 1200 output frames.
                                double offset4 = period * (2.0 * remainingFracSpeed - 1.0) / (1.0 - remainingFracSpeed) + fractionalScale;
                                positionDelta = (int) Math.round(offset4);
                                pendingMovedFrames = positionDelta;
                                fractionalFrames = offset4 - pendingMovedFrames;
                                positionDelta = period;
                            }

                            int newSize = period + positionDelta;
                            buf.ensureOutputCapacity(newSize);
                            // The period is copied unchanged, and the overlap-add after it blends
                            // it with the next period, so that stretch of input appears twice in
                            // the output.
                            System.arraycopy(buf.getInputBuffer(), position * channelCount, buf.getOutputBuffer(), outputFrames * channelCount, period * channelCount);
                            int rampStart = outputFrames + period;
                            buf.overlapAdd(positionDelta, this.channelCount, rampStart, position + period, position);
                            outputFrames += newSize;
                            position += positionDelta;
                        }
                    }
                } while (position + maxOverlapx2 <= inputFrames);
                // 将剩余样本移动到输入缓冲区起始处
                int movedFrames = inputFrames - position;
                // Leftover frames, fewer than maxOverlapx2 once the loop exits, move to the array
                // start, where the next call appends new input.
                System.arraycopy(buf.getInputBuffer(), position * channelCount, buf.getInputBuffer(), 0, movedFrames * channelCount);
                inputFrames = movedFrames;
            }
        } else {
            // At unit tempo every input frame is passed through and the input is emptied.
            copyToOutput(0, inputFrames);
            inputFrames = 0;
        }
        // 采样率比与分母之积不为 1 且产生了新输出时，需要重采样
        if (scaledPlaybackSpeedTimesSpeedDen != 1.0f && outputFrames != initialFrameCount) {
            // These locals shadow the fields and hold the resampling ratio; 44100 Hz with
            // playbackSpeed 2 gives 22050:44100, which the halving loop reduces to 11025:22050.
            long speedNumerator = (long) (sampleRate / scaledPlaybackSpeedTimesSpeedDen);
            long speedDenominator = sampleRate;
            // 约简两个采样率的比值
            while (speedNumerator != 0 && speedDenominator != 0 && speedNumerator % 2 == 0 && speedDenominator % 2 == 0) {
                speedNumerator /= 2;
                speedDenominator /= 2;
            }
            int outputSampleCount = this.outputFrames - initialFrameCount;
            // 将新输出移入重采样缓冲区
            buf.ensurePitchCapacity(outputSampleCount);
            // New output is moved behind any frame kept from the last call, and outputFrames is
            // rolled back so the interpolated frames replace it.
            System.arraycopy(buf.getOutputBuffer(), initialFrameCount * channelCount, buf.getPitchBuffer(), interpFrames * channelCount, outputSampleCount * channelCount);
            outputFrames = initialFrameCount;
            interpFrames += outputSampleCount;
            // 按整数比率逐帧插值重采样
            for (int position = 0; position < interpFrames - 1; ) {
                // Emits output frames while the output clock lags the input clock; at 11025:22050
                // about one frame comes out per two input frames, each interpolated between
                // position and position + 1.
                while (((long) interpI + 1) * speedNumerator > (long) interpO * speedDenominator) {
                    buf.ensureOutputCapacity(1);
                    buf.interpolateFrame(position, speedDenominator, speedNumerator);
                    interpO++;
                    outputFrames++;
                }
                interpI++;
                // After speedDenominator input steps both clocks restart from 0, and the check
                // requires that exactly speedNumerator frames were produced in that cycle.
                if ((long) interpI == speedDenominator) {
                    interpI = 0;
                    Preconditions2.checkState(interpO == speedNumerator);
                    interpO = 0;
                }
                position++;
            }
            // 将未处理的剩余帧移到重采样缓冲区起始处
            if (interpFrames != 1) {
                // The loop stops before the last frame because interpolation reads one frame
                // ahead; that single frame is moved to the front and interpFrames becomes 1.
                System.arraycopy(buf.getPitchBuffer(), (interpFrames - 1) * channelCount, buf.getPitchBuffer(), 0, (interpFrames - (interpFrames - 1)) * channelCount);
                interpFrames -= interpFrames - 1;
            }
        }
    }
}
