/*
 * One static flag built by re4.c.a from its key, with false as default.
 */
package unnamed;

public final class gg4 {
    public static final f35 a = re4.c.a("measurement.remove_conflicting_first_party_apis.dev", false);

}
