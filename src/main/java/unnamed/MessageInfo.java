/*
 * Holds a schema, an info string and objects, and precomputes flags from the leading chars of
 * info; getCategory maps those flags to 1, 2 or 3.
 */
package unnamed;

// 消息内容描述信息
public final class MessageInfo {
    public final MessageBase schema;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public MessageInfo(MessageBase schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // A first char below 0xD800 is the whole flags value, e.g. 'A' gives 65; info must be
        // non-empty.
        final char first = info.charAt(0);
        if (first < 0xD800) {
            this.flags = first;
            return;
        }
        // 以 13 位一组解码变长整数
        int result = first & 0x1FFF;
        int shift = 13;
        for (int i = 1; ; i++) {
            final char ch = info.charAt(i);
            if (ch < 0xD800) {
                this.flags = result | (ch << shift);
                return;
            }
            result |= (ch & 0x1FFF) << shift;
            shift += 13;
        }
    }

    /**
     * Bit 0 takes precedence over bit 2: flags 5 gives 1, flags 4 gives 3, flags 0 gives 2.
     */
    public final int getCategory() {
        int i = this.flags;
        if ((i & 1) != 0) {
            return 1;
        }
        if ((i & 4) == 4) {
            return 3;
        }
        return 2;
    }
}
