/*
 * Adapts two callback interfaces onto the w15 service. Method a records a dropped-parameter event
 * through the service's dq4 logger, and b passes a network result (status, error, body, headers)
 * straight to w15.A.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

public final class EventRecorder implements uq4, st4 {
   public final w15 service;


   public EventRecorder(w15 service) {
      this.service = service;
   }

   @Override
   public final void a(String name, String value) {
      // Event type 1 is paired with the fixed parameter name "param_dropped_count".
      this.logEvent(1, name, "param_dropped_count", value);
   }

   @Override
   public final void b(String name, int status, IOException error, byte[] body, Map headers) {
      this.service.A(name, status, error, body, headers);
   }

   public final void logEvent(int eventType, String name, String paramName, String value) {
      // Null name or value are replaced by empty strings before reaching the logger.
      String safeName = name;
      if(name == null) {
         safeName = "";
      }

      String safeValue = value;
      if(value == null) {
         safeValue = "";
      }

      dq4 logger = this.service.t;
      w15.V(logger);
      logger.u0(safeName, eventType, 0L, paramName, safeValue);
   }
}
