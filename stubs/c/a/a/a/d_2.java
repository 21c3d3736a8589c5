// Stand-in for the alert dialog library's two-button dialog (title, content, cancel, confirm), built in code.
package c.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends Dialog {
    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private b_2 onCancel;
    private a_2 onConfirm;

    public d_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * dp);
        root.setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        buttonParams.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(buttonParams);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.a(this);
            }
        });
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setLayoutParams(new LinearLayout.LayoutParams(buttonParams));
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.a(this);
            }
        });
        buttons.addView(confirmButton);
        root.addView(buttons);

        setContentView(root);
    }

    /** Fills both buttons with the colour (e.g. "#8ECB54"), with white text. */
    public d_2 a(String colour) {
        int color = Color.parseColor(colour);
        cancelButton.setBackgroundColor(color);
        cancelButton.setTextColor(Color.WHITE);
        confirmButton.setBackgroundColor(color);
        confirmButton.setTextColor(Color.WHITE);
        return this;
    }

    public d_2 a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public d_2 a(CharSequence content) {
        contentView.setText(content);
        return this;
    }

    /** Shows the cancel button; a click hands this dialog to the listener, which dismisses it. */
    public d_2 a(String cancelText, b_2 onCancel) {
        this.onCancel = onCancel;
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

    /** Shows the confirm button; a click hands this dialog to the listener. */
    public d_2 a(String confirmText, a_2 onConfirm) {
        this.onConfirm = onConfirm;
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public interface a_2 {
        void a(d_2 dialog);
    }

    public interface b_2 {
        void a(d_2 dialog);
    }
}
