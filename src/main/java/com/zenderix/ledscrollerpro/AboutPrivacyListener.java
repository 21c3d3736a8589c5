/*
 * Click handler holding its AboutActivity; each click passes the activity's context to
 * AppUtils.sendEmail, the same call AboutFaqListener makes.
 */
package com.zenderix.ledscrollerpro;

import android.view.View;

import com.zenderix.ledscrollerpro.utils.AppUtils;

final class AboutPrivacyListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutPrivacyListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.instance.sendEmail(this.activity.getMContext());
    }
}
