/*
 * Chooses spawn points and random scale factors for particles. sample resolves a position by type:
 * a Point is copied, a Rect gives the centre of the supplied size, and a Line samples both ends
 * recursively and interpolates between them.
 */
package particle;

import app.animation.Size;

import app.dispatch.PositionedException;

import position.Area;
import position.Line;
import position.Point;
import position.Rect;

import com.google.android.gms.internal.measurement.a4_2;

import java.util.Random;

public final class Emitter {
   public final Timing config;
   public float x;
   public float y;
   public final float jitter;
   public final Random random;

   public Emitter(Timing config, float jitter) {
      Random random = new Random();
      this.config = config;
      this.jitter = jitter;
      this.random = random;
   }

   public final Point sample(a4_2 position, Size size) {
      if (position instanceof Point) {
         float pointX = ((Point)position).x;
         float pointY = ((Point)position).y;
         return new Point(pointX, pointY);
      } else {
         double half;
         if (position instanceof Rect) {
            // centre of the given size
            float width = size.width;
            half = (double)0.5F;
            float halfFactor = (float)half;
            float centerY = size.height * (float)half;
            return new Point(width * halfFactor, centerY);
         } else if (position instanceof Line) {
            Line line = (Line)position;
            Point start = this.sample(line.start, size);
            Point end = this.sample(line.end, size);
            // x and y use separate random draws, so the result lies in the endpoints' bounding
            // box, not on the segment: start (0,0), end (10,20), draws 0.5 and 0.1 give (5,2).
            return new Point(start.x + (end.x - start.x) * this.random.nextFloat(), start.y + (end.y - start.y) * this.random.nextFloat());
         } else {
            // Any other position type cannot be resolved.
            throw new PositionedException(false);
         }
      }
   }

   public final float randomScale(Area area) {
      // nextFloat is in [0,1), so times 2 minus 1 gives [-1,1), halved gives [-0.5,0.5), and
      // adding 1 yields a scale in [0.5,1.5); the area argument is not read.
      return 1.0F + (this.random.nextFloat() * 2.0F - 1.0F) * 0.5F;
   }
}
