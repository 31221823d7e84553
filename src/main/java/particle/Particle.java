/*
 * Holds one particle: the settings passed to the constructor, kept as given, plus motion and
 * display state that starts at defaults: zero velocity, size equal to startSize, a speed limit of
 * 60, a gravity vector (0, 0.02), full alpha and alive set.
 */
package particle;

import models.Shape;
import models.Vector2;

import nd.j;

public final class Particle {
   public final Vector2 origin;
   public final int color;
   public final float startSize;
   public final float endSize;
   public final Shape shape;
   public long duration;
   public final boolean fading;
   public int phase;
   public final Vector2 velocity;
   public final Vector2 force;
   public final float spin;
   public final float damping;
   public final float bounce;
   public final float weight;
   public float size;
   public float sizeFactor;
   public float speedLimit;
   public final Vector2 gravity;
   public float scale;
   public int alpha;
   public boolean alive;

   public Particle(Vector2 origin, int color, float startSize, float endSize, Shape shape, long duration, boolean fading, Vector2 force, float spin, float damping, float bounce, float weight) {
      j.f(shape, "shape");
      Vector2 initialVelocity = new Vector2(0.0F, 0.0F);
      this.origin = origin;
      this.color = color;
      this.startSize = startSize;
      this.endSize = endSize;
      this.shape = shape;
      this.duration = duration;
      this.fading = fading;
      // A fresh zero vector owned by this particle, unlike origin and force, which are stored as
      // the references passed in.
      this.velocity = initialVelocity;
      this.force = force;
      this.spin = spin;
      this.damping = damping;
      this.bounce = bounce;
      this.weight = weight;
      this.size = startSize;
      this.speedLimit = 60.0F;
      this.gravity = new Vector2(0.0F, 0.02F);
      // 255 is the largest 8-bit alpha, so a new particle is fully opaque.
      this.alpha = 255;
      this.alive = true;
   }
}
