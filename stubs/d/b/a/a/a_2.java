// Stand-in for the range seek bar library's change listener: hears every move of the selected range.
package d.b.a.a;

public interface a_2 {
    void a(Number minValue, Number maxValue);
}
