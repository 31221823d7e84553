/*
 * Handles clicks on an AppInfoActivity's links: the index fixed at construction picks which web
 * page CommonUtils.openUrl opens through that activity. Index 0 is the FAQ, 1 contact, 2 the Play
 * Store listing, 3 the privacy policy, and any other value the terms page. The first three choose
 * their address from AppHelpers.languageCode(activity).
 */
package app.info;

import android.view.View;

import com.daldavel.android.sightsinging.appinfo.AppInfoActivity;
import app.util.AppHelpers;

import app.util.CommonUtils;

public final class LinkClickListener implements View.OnClickListener {

  public final int linkIndex;
  public final AppInfoActivity activity;

  public LinkClickListener(AppInfoActivity activity, int linkIndex) {
    this.linkIndex = linkIndex;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (linkIndex) {
      case 0:
        // The FAQ uses the Japanese site only when AppHelpers.languageCode returns exactly "ja".
        CommonUtils.openUrl(
            AppHelpers.languageCode(activity).equals("ja") ? "http://product-site-jp.example/faq" :
                "http://product-site.example/faq", activity);
        break;
      case 1:
        CommonUtils.openUrl(
            AppHelpers.languageCode(activity).equals("ja") ?
                "http://product-site-jp.example/#9" : "http://product-site.example/#contact-us", activity);
        break;
      case 2:
        // Only for "ja" is hl=ja appended to the listing query; every other language gets the bare
        // listing address.
        CommonUtils.openUrl(
            "http://play.google.com/store/apps/details?id=com.daldavel.android.sightsinging".concat(
                AppHelpers.languageCode(activity).equals("ja") ?
              "&hl=ja" : ""), activity);
        break;
      case 3:
        CommonUtils.openUrl("http://product-site.example/privacy-policy", activity);
        break;
      // Catches every index other than 0 to 3, negatives included, so no click is left unhandled.
      default:
        CommonUtils.openUrl("http://product-site.example/terms-and-conditions", activity);
        break;
    }
  }
}
