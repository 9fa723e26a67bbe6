// Stand-in for MPAndroidChart's Description: the chart's description, which can be switched off.
package com.github.mikephil.charting.components;

/**
 * Holds only the enabled switch, while the library's Description also carries its text, position
 * and text style.
 */
public class Description {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
