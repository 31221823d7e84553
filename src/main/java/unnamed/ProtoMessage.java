/*
 * Defines a message type with a count, a label and an item list. Its shared default instance is
 * registered with MessageBase when the class loads, and dynamicMethod hands out its layout, new
 * instances, builders, the default and a parser.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage extends MessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int count_;
    private String label_ = "";
    private ProtoList items_ = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    // The requested operation arrives one-based; unhandled operations yield null.
    @Override
    public final Object dynamicMethod(int method) {
        // The operation is shifted down by one before the switch. So 3 gives the layout, 4 a new
        // empty message, 5 a builder, 6 the default instance and 7 the parser.
        switch (method - 1) {
            case 2: {
                Object[] objects = new Object[]{"", "", "", ItemEntry.class};
                return new MessageLayout(ProtoMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new MessageBuilder(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                return MessageBase.parserFor(ProtoMessage.class);
            }
            default: {
                return null;
            }
        }
    }

    public final String getLabel() {
        return this.label_;
    }

    public final List getItems() {
        // Returns the field itself, which holds ProtoArrayList.EMPTY in a fresh message.
        return this.items_;
    }
}
