/*
 * Layout node carrying a vd3 source, a scale and an rx2 anchor. At construction it creates a wu
 * renderer node and attaches it with J. The renderer gets an xu config with r set to fb1.x, plus a
 * y callback bound to this layer. Semantics expose the anchor under key a33.L.
 */
package unnamed;

public final class SpriteLayer extends lk0 implements u23 {
   public vd3 source;
   public final wu renderer;
   public float scale = 1.0F;
   public rx2 anchor;
   public ss shape;


   public SpriteLayer(vd3 source, rx2 anchor) {
      this.source = source;
      this.anchor = anchor;
      y callback = new y(this, (byte)2);
      xu config = new xu();
      config.r = fb1.x;
      wu node = new wu(config, callback);
      // The renderer is attached as a child before being stored in the final field.
      this.J(node);
      this.renderer = node;
   }

   @Override
   public final boolean d() {
      return false;
   }

   @Override
   public final void q(e33 semantics) {
      rx2 currentAnchor = this.anchor;
      gl1[] properties = c33.a;
      d33 key = a33.L;
      gl1 property = c33.a[30];
      // Only the anchor is written into the semantics; the scale and shape fields are not.
      semantics.a(key, currentAnchor);
   }

   @Override
   public final boolean y() {
      return false;
   }
}
