/*
 * Measure policy with three modes, each of which sizes the layout from the constraints alone. The
 * measurables list is never read. Every mode calls scope.l0 with a width, a height, placement
 * vs0.r and a mode-specific object. Mode 0 reuses the shared PRIMARY_ALIGNMENT instance, while
 * mode 1 and all other modes create a new object on each call.
 */
package unnamed;

import java.util.List;

public final class SizingPolicy implements hx1 {
   public static final SizingPolicy PRIMARY = new SizingPolicy((byte)0);
   public static final yo PRIMARY_ALIGNMENT = new yo((byte)3);
   public static final SizingPolicy SECONDARY = new SizingPolicy((byte)1);
   public static final SizingPolicy TERTIARY = new SizingPolicy((byte)2);
   public final byte mode;


   public SizingPolicy(byte mode) {
      this.mode = mode;
   }

   @Override
   public final au1 e(bu1 scope, List measurables, long constraints) {
      byte currentMode = this.mode;
      vs0 placement = vs0.r;
      switch(currentMode) {
      case 0:
         // Mode 0 takes its size from z60.h and z60.g of the constraints.
         return scope.l0(z60.h(constraints), z60.g(constraints), placement, PRIMARY_ALIGNMENT);
      case 1:
         // Mode 1 takes its size from z60.j and z60.i of the constraints.
         return scope.l0(z60.j(constraints), z60.i(constraints), placement, new yo((byte)10));
      default:
         int width;
         // Any other mode uses z60.h only when z60.f holds and z60.g only when z60.e holds, and 0
         // otherwise.
         if(z60.f(constraints)) {
            width = z60.h(constraints);
         } else {
            width = 0;
         }

         int height;
         if(z60.e(constraints)) {
            height = z60.g(constraints);
         } else {
            height = 0;
         }

         return scope.l0(width, height, placement, new qz2((byte)20));
      }
   }
}
