// Stand-in for the alert dialog library's one-button dialog (mark, title, content, confirm), built in code.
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

public class h_2 extends Dialog {
    /** Type of the success dialogs: a green tick above the title. */
    private static final int TYPE_SUCCESS = 3;
    /** Type of the notice dialogs: an orange "!" above the title. */
    private static final int TYPE_NOTICE = 4;

    private final TextView markView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private a_2 onConfirm;

    public h_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * dp);
        root.setPadding(pad, pad, pad, pad);

        markView = new TextView(context);
        markView.setTextSize(36);
        markView.setVisibility(View.GONE);
        root.addView(markView);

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

        confirmButton = new Button(context);
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(v -> {
            if (onConfirm != null) {
                onConfirm.a(this);
            }
        });
        root.addView(confirmButton);

        setContentView(root);
    }

    /** Shows the mark of the given type above the title; other types show none. */
    public h_2 a(int type) {
        if (type == TYPE_SUCCESS) {
            markView.setText("\u2713");
            markView.setTextColor(Color.rgb(0x8E, 0xCB, 0x54));
            markView.setVisibility(View.VISIBLE);
        } else if (type == TYPE_NOTICE) {
            markView.setText("!");
            markView.setTextColor(Color.rgb(0xF2, 0x9D, 0x38));
            markView.setVisibility(View.VISIBLE);
        } else {
            markView.setVisibility(View.GONE);
        }
        return this;
    }

    public h_2 a(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public h_2 b(String title) {
        titleView.setText(title);
        return this;
    }

    public h_2 a(String content) {
        contentView.setText(content);
        return this;
    }

    /** Shows the confirm button; a click hands this dialog to the listener, which dismisses it. */
    public h_2 a(String confirmText, a_2 onConfirm) {
        this.onConfirm = onConfirm;
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public interface a_2 {
        void a(h_2 dialog);
    }
}
