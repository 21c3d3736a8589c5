// Stand-in for the crash-report framework's starter (no registry serves it): nothing is started.
package e.a.a.a;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** Takes the application context and the kits to start; the stand-in starts none. */
    public static void a(Context context, Object... kits) {
    }
}
