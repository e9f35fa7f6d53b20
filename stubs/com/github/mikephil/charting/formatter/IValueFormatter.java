// Stand-in for MPAndroidChart's IValueFormatter (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
