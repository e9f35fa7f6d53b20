// Stand-in for MPAndroidChart's IBarDataSet (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor();

    String getLabel();
}
