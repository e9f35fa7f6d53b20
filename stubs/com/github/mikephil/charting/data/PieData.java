// Stand-in for MPAndroidChart's PieData (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// What a PieChart shows: one data set of slices.
package com.github.mikephil.charting.data;

public class PieData {
    private PieDataSet dataSet;

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
