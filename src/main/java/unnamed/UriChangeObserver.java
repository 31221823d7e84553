/*
 * ContentObserver that forwards each change notification to listener.i and ignores selfChange;
 * notifications arrive through the Handler given to the constructor, and resolver and uri are kept
 * alongside it.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public final class UriChangeObserver extends ContentObserver {
   public final bt3 listener;
   public final ContentResolver resolver;
   public final Uri uri;

   public UriChangeObserver(bt3 listener, Handler handler, ContentResolver resolver, Uri uri) {
      super(handler);
      this.listener = listener;
      this.resolver = resolver;
      this.uri = uri;
   }

   @Override
   public final void onChange(boolean selfChange) {
      this.listener.i();
   }
}
