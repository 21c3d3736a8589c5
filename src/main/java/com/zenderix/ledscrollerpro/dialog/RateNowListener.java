/*
 * Handles the right rate button: it logs a Go rate event, opens the store page for this app's
 * package, then dismisses the rating dialog. It tries a market link first and falls back to the
 * web page when no app can handle that link.
 */
package com.zenderix.ledscrollerpro.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenderix.ledscrollerpro.LedScroller;

import kotlin.jvm.internal.Intrinsics;

final class RateNowListener implements View.OnClickListener {
    final RateDialog dialog;

    RateNowListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        LedScroller instance = LedScroller.Companion.getInstance();
        if (instance != null) {
            instance.trackEvent("Button", "Dialog Rate", "Go rate");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("market://details?id=");
            Context context = RateDialog.getContext(this.dialog);
            if (context != null) {
                stringBuilder.append(context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString()));
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    RateDialog.getContext(dialog).startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("https://play.google.com/store/apps/details?id=");
                    Context fallbackContext = RateDialog.getContext(dialog);
                    if (fallbackContext != null) {
                        stringBuilder.append(fallbackContext.getPackageName());
                        RateDialog.getContext(dialog).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString())));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // Runs after either start path succeeds; an exception from the fallback start
                // skips it.
                this.dialog.dismiss();
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
