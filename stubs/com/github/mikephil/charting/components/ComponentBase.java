// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart is served only from JitPack, not by the registries here).
// A part of a chart (axis, legend, description) that can be switched off.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
