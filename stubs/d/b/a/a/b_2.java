// Stand-in for the range seek bar library's final-value listener: hears the selected range when
// the finger is lifted.
package d.b.a.a;

public interface b_2 {
    void a(Number minValue, Number maxValue);
}
