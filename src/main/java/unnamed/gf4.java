/*
 * Holds one static flag created by re4.c.a from its key, defaulting to false.
 */
package unnamed;

public final class gf4 {
    public static final f35 a = re4.c.a("measurement.set_default_event_parameters.fix_service_request_ordering", false);

}
