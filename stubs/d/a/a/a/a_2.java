// Stand-in for the colour picker library's OK-button listener (no registry serves the library).
package d.a.a.a;

import android.content.DialogInterface;

public interface a_2 {
    /** Called by OK with the selected colour and every colour the palette offered. */
    void a(DialogInterface dialog, int selectedColor, Integer[] colors);
}
