/*
 * Base for script objects that keep named properties in a HashMap and are identified by className.
 * className also serves as their string form, their equality key and their hash. Absent properties
 * read as ScriptValue.UNDEFINED, putting null deletes a key, and method calls other than toString
 * go to PropertyContainer.dispatchMethod. Subclasses supply evaluate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ScriptObject implements ScriptValue, PropertyContainer {
    public final String className;
    public final HashMap properties;

    public ScriptObject(String str) {
        this.properties = new HashMap();
        this.className = str;
    }

    @Override
    public final ScriptValue callMethod(String str, ScriptScope scope, ArrayList arrayList) {
        // toString is answered here even when a property of that name exists.
        if ("toString".equals(str)) {
            return new StringValue(this.className);
        }
        return PropertyContainer.dispatchMethod(this, new StringValue(str), scope, arrayList);
    }

    @Override
    public final boolean has(String str) {
        return this.properties.containsKey(str);
    }

    @Override
    public final String getString() {
        return this.className;
    }

    @Override
    public final Double getNumber() {
        // As a number the object is always NaN, and as a boolean it is always true.
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final Boolean getBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Iterator keyIterator() {
        return new KeyIterator(this.properties.keySet().iterator());
    }

    @Override
    public final void put(String str, ScriptValue value) {
        // Because null is never stored, the containsKey checks in get and has are exact. After
        // put(key, null), get returns UNDEFINED again.
        if (value == null) {
            this.properties.remove(str);
        } else {
            this.properties.put(str, value);
        }
    }

    @Override
    public final ScriptValue get(String str) {
        if (this.properties.containsKey(str)) {
            return (ScriptValue) this.properties.get(str);
        }
        return ScriptValue.UNDEFINED;
    }

    @Override
    public ScriptValue copy() {
        // Returns this same instance, so a "copy" shares its property map with the original.
        return this;
    }

    public abstract ScriptValue evaluate(ScriptScope scope, List list);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScriptObject)) {
            return false;
        }
        // Equality ignores properties: two objects with the same className are equal whatever they
        // hold. An object whose className is null equals only itself.
        ScriptObject scriptObject = (ScriptObject) obj;
        String str = this.className;
        if (str != null) {
            return str.equals(scriptObject.className);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.className;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}
