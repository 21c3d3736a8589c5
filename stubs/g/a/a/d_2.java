// Stand-in for the ffmpeg wrapper library's command handler: callbacks of one run, all on the main looper.
package g.a.a;

public abstract class d_2 {
    /** Start, before the program runs. */
    public void a() {
    }

    /** One line of the program's output (stderr merged). */
    public void b(String line) {
    }

    /** Whole output of a run that exited with 0. */
    public void c(String output) {
    }

    /** Whole output of a run that failed. */
    public void a(String output) {
    }

    /** Finish, after success or failure. */
    public void b() {
    }
}
