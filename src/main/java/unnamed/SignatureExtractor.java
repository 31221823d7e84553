/*
 * Recognizes a stream by the int read from its first signatureLength bytes, then passes the whole
 * input to a single track as one sample. Both the track format's sample and container MIME types
 * come from MimeUtil.normalize applied to the language string. init creates the track, ends track
 * declaration, marks the stream unseekable and sets state 1. read copies up to 1024 bytes per call
 * while in state 1. At end of input it writes one sample's metadata with the byte total and moves
 * to state 2, where read returns -1. seek can restart the copy.
 */
package unnamed;

import java.io.EOFException;
import java.io.InterruptedIOException;

public final class SignatureExtractor implements Extractor {
    public ExtractorOutput extractorOutput;
    public final String language;
    public final int signature;
    public final int signatureLength;
    public byte state;
    public TrackOutput trackOutput;
    public int bytesRead;

    public SignatureExtractor(int sig, int sigLen, String lang) {
        this.signature = sig;
        this.signatureLength = sigLen;
        this.language = lang;
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws EOFException, InterruptedIOException, ParserException, ApiException, DecodeException, ReadException, ExtractorException, ConfigException {
        ExtractorInput extractorInput;
        int preamble = this.signatureLength;

        // Both the signature and its length must be set, meaning neither is -1, before sniffing.
        Preconditions2.checkArgument((this.signature != -1) && (preamble != -1));

        ParsableByteArray scratchData = new ParsableByteArray(preamble);
        byte[] preambleDataArray = scratchData.data;

        extractorInput = input;
        ((DefaultExtractorInput) extractorInput).readFully(preambleDataArray, 0, preamble, false);

        // The bytes are read fully into the scratch buffer, and the int read from its start must
        // equal signature for the stream to be accepted.
        return scratchData.readInt() == this.signature;
    }

    @Override
    public final void seek(long offset, long timeUs) {
        // A seek to 0, or any seek while still copying, resets to state 1 with a zero count. A
        // nonzero seek after completion is ignored, so read keeps returning -1.
        if (offset != 0 && state != 1) {
            return;
        }

        state = 1;
        bytesRead = 0;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws EOFException, InterruptedIOException, ParserException, ApiException, DecodeException, ReadException, ExtractorException, ConfigException {
        byte state = this.state;
        if (state == 1) {
            TrackOutput output = this.trackOutput;
            // init must have run first; without a track this throws.
            output.getClass();

            int bytesSampled = output.sampleData(input, 1024, true);
            // A result of -1 marks end of input; any other result is added to the running total,
            // and 0 asks the caller to call read again.
            if (bytesSampled != -1) {
                this.bytesRead += bytesSampled;
                return 0;
            }

            this.state = 2;
            TrackOutput output2 = this.trackOutput;

            // The whole input becomes one sample at time 0. For example, reads of 1024, 1024 and
            // 500 bytes followed by -1 give a 2548-byte sample.
            output2.sampleMetadata(0L, 1, this.bytesRead, 0, null);
            this.bytesRead = 0;
            return 0;
        }

        if (state == 2) {
            return -1;
        }

        // Any state other than 1 or 2, such as read before init, is logged and reported as 0.
        Logger3.logUnexpectedState();
        return 0;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.extractorOutput = output;
        TrackOutput track = output.track(1024, 4);
        this.trackOutput = track;
        FormatBuilder builder = new FormatBuilder();
        String lang = this.language;
        builder.sampleMimeType = MimeUtil.normalize(lang);
        builder.containerMimeType = MimeUtil.normalize(lang);
        HashUtils.attachFormat(builder, track);
        // Track declaration ends before the seek map is set, and state 1 then lets read start
        // copying.
        this.extractorOutput.endTracks();
        this.extractorOutput.seekMap(new UnseekableSeekMap());
        this.state = 1;
    }
}
