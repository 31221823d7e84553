/*
 * Click handler that tears down two views in a constraint layout. It first calls the owner's
 * controller when one is set, then removes both views, then sets the shared holder's flag. It ends
 * by passing TRUE to the optional callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RemoveViewsClickListener implements View.OnClickListener {
      @Override
      public final void onClick(View view) {
         DialogController controller = this.owner.b;
         // The owner's controller may be null, so the call is skipped rather than throwing.
         if (controller != null) {
            controller.x(false);
         }

         ((ViewGroup)this.receiver).removeView(this.firstView);
         ((ViewGroup)this.receiver).removeView(this.secondButton);
         // Set only after both removals, so any reader of the holder sees true only once the views
         // are out of the layout.
         this.flag.r = true;
         BooleanCallback callback = this.onDismiss;
         // The callback is optional, and this path always passes it TRUE.
         if (callback != null) {
            callback.invoke(Boolean.TRUE);
         }

      }

    public final DialogFactory owner;
    public final ConstraintLayout receiver;
    public final ViewRef firstView;
    public final Button secondButton;
    public final BooleanHolder flag;
    public final BooleanCallback onDismiss;

    public RemoveViewsClickListener(DialogFactory owner, ConstraintLayout receiver, ViewRef firstView, Button secondButton, BooleanHolder flag, BooleanCallback onDismiss) {
        this.owner = owner;
        this.receiver = receiver;
        this.firstView = firstView;
        this.secondButton = secondButton;
        this.flag = flag;
        this.onDismiss = onDismiss;
    }
}
