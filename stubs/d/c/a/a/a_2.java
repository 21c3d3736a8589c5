// Stand-in for a marker interface of an outside library that MainActivity and ShowLedActivity implement.
package d.c.a.a;

public interface a_2 {
}
