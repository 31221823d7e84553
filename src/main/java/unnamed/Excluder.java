/*
 * Gson type adapter factory that flags types for exclusion and wraps only the flagged types in a
 * ReflectiveTypeAdapter; DEFAULT is a shared instance.
 */
package unnamed;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Excluder implements TypeAdapterFactory, Cloneable {
  public static final Excluder DEFAULT = new Excluder();

  public final List serializationStrategies = Collections.emptyList();
  public final List deserializationStrategies = serializationStrategies;

  public boolean isExcludedClass(Class<?> clazz, boolean serialize) {

    // Only deserialization rejects non-enum classes that are anonymous or local and not static;
    // with the strategy lists empty, serialization never excludes a class.
    if (!serialize && !Enum.class.isAssignableFrom(clazz)) {
      if (!Modifier.isStatic(clazz.getModifiers())
          && (clazz.isAnonymousClass() || clazz.isLocalClass())) {
        return true;
      }
    }

    Iterator iterator = (serialize ? serializationStrategies : deserializationStrategies).iterator();

    // The strategy lists are always empty, so any element here is an error.
    if (iterator.hasNext()) {
      throw Errors.unexpectedElement(iterator);
    }

    return false;
  }

  /**
   * Object.clone copies shallowly, so a clone shares the strategy lists.
   */
  @Override public Object clone() {
    try {
      return (Excluder) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public TypeAdapter create(Gson gson, TypeToken type) {
    Class rawType = type.getRawType();
    boolean excludeClass = isExcludedClass(rawType, true);
    boolean excludeElemet = isExcludedClass(rawType, false);

    // Returning null lets Gson fall through to its other factories. E.g. an anonymous class gives
    // excludeElemet true and gets the wrapping adapter.
    if (!excludeClass && !excludeElemet) {
      return null;
    }

    return new ReflectiveTypeAdapter(this, excludeElemet, excludeClass, gson, type);
  }
}
