package com.bravavia.app.helper;

/**
 * Single shared state: enabled flag, mode and label, defaulting to false, 1 and empty.
 */
public class AppHelperManager {
    private boolean enabled = false;
    private int mode = 1;
    private String label = "";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    private AppHelperManager() {

    }

    /**
     * The instance is created on the first getInstance(); class loading makes this thread-safe.
     */
    private static class InstanceHolder {
        private static final AppHelperManager instance = new AppHelperManager();
    }

    public static AppHelperManager getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
