/*
 * Click handler for the About screen: each click hands the activity's context from getMContext to
 * AppUtils.sendEmail.
 */
package com.zenderix.ledscrollerpro;

import android.view.View;

import com.zenderix.ledscrollerpro.utils.AppUtils;

final class AboutFaqListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutFaqListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.instance.sendEmail(activity.getMContext());
    }
}
