/*
 * Writes size-prefixed blocks to an output and keeps a position counter f that indexes
 * per-position tables. The constructor stores its inputs and builds the state b and three scratch
 * buffers. It writes format m to the output unless the check on m.p stores it in l, then resets
 * everything through e(). c() moves the position forward, a() and b() read the flags and entry for
 * the current position, and d() writes the block for b()'s entry.
 */
package unnamed;

public final class t51 {

    public final uq3 a;
    public vq3 d;
    public ti0 e;
    public u31 m;
    public u31 l;

    public final qq3 b;
    public final of2 c;
    public final of2 j;
    public final of2 k;

    public int f;
    public int h;
    public int g;
    public boolean n;
    public int i;

    public t51(
            uq3 output, vq3 table, ti0 values, u31 format
    ) {
        this.a = output;
        this.d = table;
        this.e = values;
        this.m = format;

        this.b = new qq3();
        this.c = new of2();
        this.j = new of2(1);
        this.k = new of2();

        if (td0.D(this.m.p)) {
            this.l = this.m;
        }

        // Re-assigned after the format check
        this.d = table;
        this.e = values;

        // Only emit the format when l was not set
        if (l == null) {
            output.d(this.m);
        }

        // Reset state
        e();
    }

    /**
     * With n clear the code comes from d.g at position f; with n set, only bit 1 from b.j[f] is
     * used. 0x40000000 is added whenever b() returns an entry.
     */
    public final int a() {
        int code = 0;

        if (!n) {
            code = d.g[f];
        } else {
            if (b.j[f]) {
                code |= 1;
            }
        }

        if (b() != null) {
            code |= 0x40000000;
        }

        return code;
    }

    /**
     * Works only when n is set. b.m takes precedence, otherwise d.a.n is indexed by values.a when
     * that array exists, and the entry is returned only if its a flag is true.
     */
    public final pq3 b() {
        if (n) {
            ti0 values = b.a;
            String id = gx3.a;
            int boxIndex = values.a;

            // Fall back to the table's entry for this index
            pq3 box = b.m;
            if (box == null) {
                pq3[] boxes = d.a.n;
                box = (boxes == null) ? null : boxes[boxIndex];
            }

            if (box != null && box.a) {
                return box;
            }
        }
        return null;
    }

    /**
     * f advances on every call. With n set, g counts within the current group and wraps to 0 when
     * it reaches b.g[h], moving h on. With b.g[0] = 3, the third call returns false and leaves h =
     * 1 and g = 0.
     */
    public final boolean c() {
        f++;
        if (!n) {
            return false;
        }

        g++;
        if (g == b.g[h]) {
            h++;
            g = 0;
            return false;
        }
        return true;
    }

    /**
     * Returns the bytes written: 0 with no entry, otherwise the header byte plus the data, plus 8
     * bytes or the run bytes when extra data follows.
     */
    public final int d(int headerSize, int blockPosition) {
        pq3 box = b();
        if (box == null) {
            return 0;
        }

        int size = box.d;

        of2 source;
        // A size of zero means the entry carries its own bytes, which are loaded into k and sized
        // by their length.
        if (size != 0) {
            source = b.n;
        } else {
            byte[] data = box.e;
            String id = gx3.a;
            int dataSize = data.length;

            of2 buffer = this.k;
            buffer.K(dataSize, data);
            source = buffer;
            size = data.length;
        }

        boolean hasRun = b.k && b.l[f];

        boolean needsExtra = hasRun || blockPosition != 0;

        // High bit of the header byte marks trailing extra data
        of2 header = this.j;
        // For example, size 8 with blockPosition 16 writes 0x88, then 8 extra bytes, and returns
        // 17.
        int headerByte = (needsExtra) ? (size | 0x80) : size;
        header.a[0] = (byte) headerByte;
        header.M(0);

        uq3 output = this.a;
        output.b(header, 1, 1);
        output.b(source, size, 1);

        if (!needsExtra) {
            return size + 1;
        }

        of2 scratch = this.c;

        if (!hasRun) {
            // blockPosition goes big-endian into bytes 2 and 3, and headerSize into bytes 4 to 7.
            scratch.J(8);

            byte[] out = scratch.a;
            out[0] = 0;
            out[1] = 1;
            out[2] = (byte) ((blockPosition >> 8) & 0xFF);
            out[3] = (byte) (blockPosition & 0xFF);
            out[4] = (byte) ((headerSize >> 24) & 0xFF);
            out[5] = (byte) ((headerSize >> 16) & 0xFF);
            out[6] = (byte) ((headerSize >> 8) & 0xFF);
            out[7] = (byte) (headerSize & 0xFF);

            output.b(scratch, 8, 1);

            return size + 9;
        } else {
            of2 runBuffer = b.n;

            int runDataSize = runBuffer.G();
            runBuffer.N(-2);

            // For example, a count of 2 gives 2 + 12 = 14 bytes.
            int total = 2 + (runDataSize * 6);

            of2 payload =
                    (blockPosition == 0) ? runBuffer : scratch;

            // A non-zero blockPosition is added to the big-endian 16-bit value in bytes 2 and 3 of
            // a copy. The masks keep only the low 16 bits of the sum, so 16 plus 4 stores 20.
            if (blockPosition != 0) {
                scratch.J(total);

                byte[] out = scratch.a;
                runBuffer.k(out, 0, total);

                int offsetField = ((out[2] & 0xFF) << 8) | (out[3] & 0xFF);
                int updated = offsetField + blockPosition;

                out[2] = (byte) ((updated >> 8) & 0xFF);
                out[3] = (byte) (updated & 0xFF);
            }

            output.b(payload, total, 1);

            return size + 1 + total;
        }
    }

    /**
     * Clears the per-run fields of b and every counter, leaving n false so that a() reads from d
     * again.
     */
    public final void e() {
        qq3 state = this.b;
        state.d = 0;
        state.p = 0L;
        state.q = false;
        state.k = false;
        state.o = false;
        state.m = null;

        this.f = 0;
        this.h = 0;
        this.g = 0;
        this.n = false;
        this.i = 0;
    }
}
