// Stand-in for the range seek bar library's final-value listener: hears the selected range when
// the finger is lifted.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
