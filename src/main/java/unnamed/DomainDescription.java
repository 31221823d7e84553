/*
 * Holds a domain, description and category, and two instances are equal when all three strings
 * match. All three fields must be non-null for equals and hashCode to work. Every instance passes
 * the same "----" key to BaseKey, so the key never tells instances apart.
 */
package unnamed;

public final class DomainDescription extends BaseKey {
   public final String domain, description, category;

   public DomainDescription(String domain, String description, String category) {
      super("----");

      this.domain = domain;
      this.description = description;
      this.category = category;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) return true;
      if ((other == null) || (DomainDescription.class != other.getClass())) return false;

      DomainDescription o = (DomainDescription) other;

      return description.equals(o.description) && domain.equals(o.domain) && category.equals(o.category);
   }

   @Override
   public final int hashCode() {
      // Combines all three fields, so it agrees with equals: equal objects always get equal
      // hashes.
      return category.hashCode() + HashUtilKt.hash(HashUtilKt.hash(527, 31, domain), 31, description);
   }

   @Override
   public final String toString() {
      // Leaves category out of the text, so two unequal instances can print alike.
      return new StringBuilder(key).append(": domain=").append(domain).append(", description=").append(description).toString();
   }
}
