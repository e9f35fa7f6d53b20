// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// The row of colour keys a chart draws under its data while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
