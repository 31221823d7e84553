/*
 * Creates a shared g9.b_2 instance, and builds profile and email Scope objects when the class
 * loads.
 */
package googleauth;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final g9.b_2 clientOptions = new g9.b_2(1);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
