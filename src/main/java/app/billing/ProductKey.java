/*
 * Final value key built from a product, a plan and a base plan ID, with equality over all three
 * fields and a hash computed once in the constructor.
 */
package app.billing;

import java.util.Arrays;

import r5.z_2;

import u8.x_2;

public final class ProductKey {
    public final z_2 product;
    public final s8.b_2 plan;
    public final String basePlanId;
    /**
     * Cached result of Arrays.hashCode over the three fields, where a null field contributes 0
     * rather than throwing.
     */
    public final int hash;

    public ProductKey(z_2 product, s8.b_2 plan, String basePlanId) {
        this.product = product;
        this.plan = plan;
        this.basePlanId = basePlanId;
        // The hash is computed once, the fields never change
        this.hash = Arrays.hashCode(new Object[]{product, plan, basePlanId});
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ProductKey)) {
            return false;
        }
        ProductKey productKey = (ProductKey) obj;
        // Each field pair is compared through x_2.j, so equal keys also need matching cached
        // hashes for use in hash-based collections.
        return x_2.j(this.product, productKey.product) && x_2.j(this.plan, productKey.plan) && x_2.j(this.basePlanId, productKey.basePlanId);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
