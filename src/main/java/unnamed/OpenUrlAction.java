/*
 * Builds a store URL from `url` and `urlSuffix`, opens it with a VIEW intent through the host's
 * context, and then runs `onComplete`. If no activity can handle the intent, it throws
 * `IllegalArgumentException` wrapping the cause, and `onComplete` is skipped.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class OpenUrlAction implements Function0 {

    @Override
    public final Object invoke() {
        String navUrl = ExerciseUtils.buildPlayStoreUrl(this.url, this.urlSuffix);

        ActivityHost activityHost = this.activity;
        // Dereferences the host first, so a null host fails with `NullPointerException` before any
        // intent is created.
        activityHost.getClass();
        try {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(navUrl)
            );
            activityHost.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new IllegalArgumentException("Can't open " + navUrl + ".", e);
        }

        // Reached only after `startActivity` returns without throwing.
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }

    public final ActivityHost activity;
    public final Function0 onComplete;
    public final String url;
    public final String urlSuffix;

    public OpenUrlAction(
            ActivityHost activity,
            String url,
            String urlSuffix,
            Function0 onComplete
    ) {
        this.activity = activity;
        this.url = url;
        this.urlSuffix = urlSuffix;
        this.onComplete = onComplete;
    }
}
