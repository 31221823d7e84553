/*
 * Draws one path node with an optional fill brush and stroke brush, trimmed to a fraction range.
 * The dirty flags n and p make a() rebuild r from d or only re-trim, and e() leaves the drawn path
 * in s, either r itself or a separate trimmed path. The stroke style q is cached and rebuilt only
 * while o is set or q is missing.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class gg2 extends nx3 {
   public u05 b;
   public float f;
   public u05 g;
   public float k;
   public float m;
   /**
    * When set, the next a() re-trims without rebuilding r.
    */
   public boolean p;
   public vi3 q;
   public la t;
   public float c = 1.0F;
   public List d;
   public float e;
   public byte h;
   public byte i;
   public float j;
   public float l;
   /**
    * When set, the next a() rebuilds r from d, then re-trims.
    */
   public boolean n;
   public boolean o;
   public final la r;
   public la s;
   public final Lazy u;

   public gg2() {
      int initialValue = iy3.a;
      this.d = us0.r;
      this.e = 1.0F;
      this.h = 0;
      this.i = 0;
      this.j = 4.0F;
      this.l = 1.0F;
      this.n = true;
      this.o = true;
      this.r = na.a();
      // s starts as the same object as r, the untrimmed case.
      this.s = this.r;
      this.u = LazyKt.lazy(dn1.NONE, z11.u);
   }

   @Override
   public final void a(ip0 scope) {
      if (this.n) {
         lg1.X(this.d, this.r);
         this.e();
      } else if (this.p) {
         this.e();
      }

      this.n = false;
      this.p = false;
      u05 fillBrush = this.b;
      if (fillBrush != null) {
         ip0.z(scope, this.s, fillBrush, this.c, (vi3) null, 56);
      }

      u05 strokeBrush = this.g;
      if (strokeBrush != null) {
         vi3 stroke = this.q;
         if (this.o || stroke == null) {
            stroke = new vi3(this.f, this.j, this.h, this.i, 16);
            this.q = stroke;
            this.o = false;
         }

         ip0.z(scope, this.s, strokeBrush, this.e, stroke, 48);
      }

   }

   // Trims the source path to the range between the start and end fractions, shifted by the offset
   public final void e() {
      float start = this.k;
      la source = this.r;
      if (start == 0.0F && this.l == 1.0F) {
         this.s = source;
         return;
      }

      la target = this.s;
      // A separate s is rewound for reuse, keeping EVEN_ODD and turning any other fill type into
      // WINDING; while s is still r, a new path is made so trimming never overwrites the source.
      if (target != source) {
         Path.FillType fillType = target.a.getFillType();
         Path.FillType evenOdd = Path.FillType.EVEN_ODD;
         int isEvenOdd = fillType == evenOdd ? 1 : 0;
         this.s.a.rewind();
         this.s.a.setFillType(isEvenOdd != 1 ? Path.FillType.WINDING : evenOdd);
      } else {
         this.s = na.a();
      }

      Lazy measure = this.u;
      ((ma) measure.getValue()).a.setPath(source.a, false);
      float length = ((ma) measure.getValue()).a.getLength();
      float trimStart = this.k;
      float offset = this.m;
      // Both fractions are shifted and wrapped mod 1; e.g. start 0.5, end 0.9, offset 0.3 give
      // from 0.8 and to 0.2 of the length, so two pieces are appended.
      float from = (trimStart + offset) % 1.0F * length;
      float to = (this.l + offset) % 1.0F * length;
      if (from > to) {
         la segment = this.t;
         if (segment == null) {
            segment = na.a();
            this.t = segment;
         }

         // t is reusable scratch, emptied before each piece is extracted and appended to s.
         segment.e();
         ((ma) measure.getValue()).a(from, length, segment);
         la.a(this.s, segment);
         segment.e();
         ((ma) measure.getValue()).a(0.0F, to, segment);
         la.a(this.s, segment);
         return;
      }

      ((ma) measure.getValue()).a(from, to, this.s);
   }

   @Override
   public final String toString() {
      return this.r.toString();
   }

}
