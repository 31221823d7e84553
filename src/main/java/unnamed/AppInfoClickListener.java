/*
 * Opens a web page or a store listing in response to a click on an AppInfoActivity. The byte given
 * at construction picks the target, and every branch passes an address and the activity to
 * Utils.openUrl.
 */
package unnamed;

import android.view.View;

import com.daldavel.android.sightsinging.appinfo.AppInfoActivity;

import java.util.List;

import kotlin.Lazy;

public final class AppInfoClickListener implements View.OnClickListener {
    /**
     * Picks the target in onClick: values 0 to 3 each pick a page, and any other value, negative
     * bytes included, falls to the terms page in the default branch.
     */
    public final byte action;
    public final AppInfoActivity activity;

    public AppInfoClickListener(AppInfoActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        AppInfoActivity activity = this.activity;
        switch (action) {
            case 0: {
                int stability = AppInfoActivity.stability;
                // Only a language code exactly equal to "ja" picks the localized FAQ address,
                // since equals is case-sensitive; every other code gets the default address.
                Utils.openUrl(NoteUtils.languageCode(activity).equals("ja") ? "https://jp.app-site.example/faq" : "https://app-site.example/faq", activity);
                return;
            }
            case 1: {
                int stability = AppInfoActivity.stability;
                Utils.openUrl(NoteUtils.languageCode(activity).equals("ja") ? "https://jp.app-site.example/#11"
                        : "https://app-site.example/#contact-us", activity);
                return;
            }
            case 2: {
                int stability = AppInfoActivity.stability;
                String language = NoteUtils.languageCode(activity);
                Lazy lazy = SharedLazy.instance;
                // NoteUtils.storeUrl builds the store address from the language code and the
                // package name passed here, so the language decides which listing opens.
                Utils.openUrl(NoteUtils.storeUrl(language, "com.daldavel.android.sightsinging"), activity);
                return;
            }
            case 3: {
                int stability = AppInfoActivity.stability;
                List languages = NoteUtils.languageList;
                Utils.openUrl("https://app-site.example/privacy-policy", activity);
                return;
            }
            default: {
                int stability = AppInfoActivity.stability;
                List languages = NoteUtils.languageList;
                Utils.openUrl("https://app-site.example/terms-and-conditions", activity);
                return;
            }
        }
    }
}
