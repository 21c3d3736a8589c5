package com.zenderix.ledscrollerpro;

import android.view.View;

final class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutCloseListener(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes only this screen, with the back key's close animation, and the activity below it
        // in the task resumes.
        this.activity.onBackPressed();
    }
}
