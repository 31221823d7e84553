/*
 * Base transition over a ViewGroup: subclasses implement onStart and onEnd, while the default
 * captureValues and onCancel only null-check the group.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewTransition {
   public boolean ended;
   public boolean started;

   public abstract void onEnd(ViewGroup group);

   public abstract void onStart(ViewGroup group);

   public void captureValues(TransitionContext context, ViewGroup group) {
      group.getClass();
   }

   public void onCancel(ViewGroup group) {
      group.getClass();
   }
}
