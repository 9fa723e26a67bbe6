// Stand-in for MPAndroidChart's Legend: the row of colour keys under a chart, which can be switched off.
package com.github.mikephil.charting.components;

/**
 * Holds only the enabled switch, while the library's Legend also has form, alignment, orientation
 * and text settings that this stub lacks.
 */
public class Legend {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
