// Stand-in for the colour picker library's picker view, of which only the wheel type is used.
package d.a.a;

public final class e_2 {
    private e_2() {
    }

    /** How the swatches are drawn: FLOWER draws round swatches. */
    public enum a_2 {
        FLOWER
    }
}
