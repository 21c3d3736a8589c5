// Stand-in for the colour picker library's "colour selected" listener (no registry serves the library).
package d.a.a;

public interface g_2 {
    /** Called when a colour in the palette is tapped. */
    void a(int selectedColor);
}
