/*
 * Stateless encoder, shared as INSTANCE, that writes a request context's originAssociatedProductId
 * under that field name. The context must be a RequestContextValue and the sink an EncoderContext,
 * or the casts fail.
 */
package unnamed;

import java.io.IOException;

public final class OriginProductIdEncoder implements MarkerInterface {

    public static final OriginProductIdEncoder INSTANCE = new OriginProductIdEncoder();
    public static final FieldName ORIGIN_ASSOCIATED_PRODUCT_ID_KEY = FieldName.of("originAssociatedProductId");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        RequestContext requestContext = (RequestContext) obj;
        EncoderContext clientInfo = (EncoderContext) obj2;
        clientInfo.add(ORIGIN_ASSOCIATED_PRODUCT_ID_KEY, ((RequestContextValue) requestContext).originAssociatedProductId);
    }
}
