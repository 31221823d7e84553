/*
 * Describes a named leaf type that has no elements. Its size is zero, and each element accessor
 * throws an IllegalStateException naming the descriptor. Equality needs both name and type to
 * match, and hashCode combines the same two fields.
 */
package unnamed;

import java.util.List;

public final class PrimitiveDescriptor implements TypeDescriptor {
    public final String name;
    public final PrimitiveType type;

    public PrimitiveDescriptor(String name, PrimitiveType type) {
        super();
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Preconditions2 getType() {
        return type;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String getElementName(int index) {
        // failNoElements always throws, so the throw after it only gives Java a way to end the
        // method without a return value.
        failNoElements();
        throw null;
    }

    @Override
    public int indexOf(String field) {
        failNoElements();
        throw null;
    }

    @Override
    public TypeDescriptor getElement(int index) {
        failNoElements();
        throw null;
    }

    @Override
    public List getElements(int offset) {
        failNoElements();
        throw null;
    }

    public void failNoElements() {
        throw new IllegalStateException(StringBuilderUtils.appendAndBuild(new StringBuilder("Primitive descriptor "), name, " does not have elements"));
    }

    @Override
    public String toString() {
        return StringBuilderHelper.buildString(new StringBuilder("PrimitiveDescriptor("), name, ')');
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof PrimitiveDescriptor && name.equals(((PrimitiveDescriptor) obj).name) && Checks.areEqual(type, ((PrimitiveDescriptor) obj).type));
    }

    @Override
    public int hashCode() {
        // Uses both fields, as equals does, so equal descriptors hash alike.
        return type.hashCode() * 31 + name.hashCode();
    }
}
