/*
 * Message type with five fields whose presence is tracked in bitField, one bit each: 1 id, 2
 * title, 4 kind, 8 label, 0x10 count. Static setters write a field and set its bit. A
 * DEFAULT_INSTANCE created and registered in the static initializer backs newBuilder and the
 * numbered requests that dynamicMethod answers.
 */
package unnamed;

public final class ItemConfig extends DatabaseHolder {
    private static final ItemConfig DEFAULT_INSTANCE;
    private int bitField;
    private int id;
    private String title;
    private int kind;
    private String label;
    private int count;

    public ItemConfig() {
        // Both string fields start as empty strings rather than null.
        title = "";
        label = "";
    }

    public static void setId(ItemConfig config, int value) {
        config.bitField |= 1;
        config.id = value;
    }

    public static void setKind(ItemConfig config, ItemKind value) {
        // Stores the enum's number, not the enum itself; a kind whose number is 3 is kept as 3.
        config.kind = value.number;
        config.bitField |= 4;
    }

    public static void setLabel(ItemConfig config, String value) {
        config.bitField |= 8;
        config.label = value;
    }

    public static void setCount(ItemConfig config, int value) {
        config.bitField |= 0x10;
        config.count = value;
    }

    public static void setTitle(ItemConfig config, String value) {
        // getClass() throws NullPointerException for a null value before bitField or title change,
        // so a null title is rejected.
        value.getClass();
        config.bitField |= 2;
        config.title = value;
    }

    public static ItemConfigBuilder newBuilder() {
        return (ItemConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int op) {
        // op is shifted down by one: op 1 returns 1, op 3 the message info, op 4 a new instance,
        // op 5 a builder over the default, op 6 the default itself; op 2 and any other value reach
        // throw null, which raises NullPointerException.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{ "", "", "", "", ItemKindVerifier.INSTANCE, "", ""});
            case 3:
                return new ItemConfig();
            case 4:
                return new ItemConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ItemConfig();
        // Registration happens only after the default instance exists, so dynamicMethod and
        // newBuilder can rely on it.
        DatabaseHolder.registerDefaultInstance(ItemConfig.class, DEFAULT_INSTANCE);
    }
}
