// Stand-in for the colour picker library's dialog builder: a palette of swatches built in code.
package d.a.a.a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

public final class c_2 {
    /** Saturation and value of each hue row, from pale to dark. */
    private static final float[][] SHADES = {
            {0.3f, 1f}, {0.6f, 1f}, {1f, 1f}, {1f, 0.75f}, {1f, 0.5f}
    };

    private final Context context;
    private int titleRes;
    private int initialColor;
    private d.a.a.e_2.a_2 wheelType;
    private int density;
    private d.a.a.g_2 onSelected;
    private CharSequence okText;
    private a_2 onOk;
    private CharSequence cancelText;
    private DialogInterface.OnClickListener onCancel;

    private c_2(Context context) {
        this.context = context;
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public c_2 c(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    public c_2 b(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    public c_2 a(d.a.a.e_2.a_2 wheelType) {
        this.wheelType = wheelType;
        return this;
    }

    /** Number of swatches in each palette row: one per hue, and as many greys. */
    public c_2 a(int density) {
        this.density = density;
        return this;
    }

    public c_2 a(d.a.a.g_2 onSelected) {
        this.onSelected = onSelected;
        return this;
    }

    public c_2 a(CharSequence text, a_2 onOk) {
        this.okText = text;
        this.onOk = onOk;
        return this;
    }

    public c_2 a(CharSequence text, DialogInterface.OnClickListener onCancel) {
        this.cancelText = text;
        this.onCancel = onCancel;
        return this;
    }

    /** Builds the dialog: a row of greys, then one row per shade with density hues each. */
    public Dialog a() {
        final Integer[] colors = new Integer[density * (SHADES.length + 1)];
        for (int i = 0; i < density; i++) {
            int grey = 255 * (density - 1 - i) / Math.max(1, density - 1);
            colors[i] = Color.rgb(grey, grey, grey);
        }
        for (int s = 0; s < SHADES.length; s++) {
            for (int i = 0; i < density; i++) {
                colors[density * (s + 1) + i] = Color.HSVToColor(new float[]{360f * i / density, SHADES[s][0], SHADES[s][1]});
            }
        }

        final int[] selected = {initialColor};
        final View[] swatches = new View[colors.length];
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout palette = new LinearLayout(context);
        palette.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        palette.setPadding(pad, pad, pad, pad);
        for (int row = 0; row <= SHADES.length; row++) {
            LinearLayout rowView = new LinearLayout(context);
            rowView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < density; i++) {
                final int index = density * row + i;
                View swatch = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (32 * dp), 1f);
                params.setMargins((int) (2 * dp), (int) (2 * dp), (int) (2 * dp), (int) (2 * dp));
                swatch.setLayoutParams(params);
                swatch.setBackground(swatchDrawable(colors[index], colors[index] == selected[0], dp));
                swatch.setOnClickListener(v -> {
                    selected[0] = colors[index];
                    for (int k = 0; k < swatches.length; k++) {
                        swatches[k].setBackground(swatchDrawable(colors[k], colors[k] == selected[0], dp));
                    }
                    if (onSelected != null) {
                        onSelected.a(selected[0]);
                    }
                });
                swatches[index] = swatch;
                rowView.addView(swatch);
            }
            palette.addView(rowView);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(palette);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        if (okText != null) {
            builder.setPositiveButton(okText, (dialog, which) -> {
                if (onOk != null) {
                    onOk.a(dialog, selected[0], colors);
                }
            });
        }
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, onCancel);
        }
        return builder.create();
    }

    /** FLOWER draws round swatches; the selected one gets a ring that stands out from its fill. */
    private GradientDrawable swatchDrawable(int color, boolean isSelected, float dp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(wheelType == d.a.a.e_2.a_2.FLOWER ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        if (isSelected) {
            int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
            drawable.setStroke((int) (3 * dp), luminance > 128 ? Color.BLACK : Color.WHITE);
        } else {
            drawable.setStroke((int) Math.max(1, dp), Color.LTGRAY);
        }
        return drawable;
    }
}
