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

    /**
     * The AppComponent "normal_exit" value is the enabled flag; a null put counts as false.
     */
    public boolean isNormalExit() {
        return enabled;
    }

    public void setNormalExit(Boolean normalExit) {
        this.enabled = normalExit != null && normalExit;
    }

    /**
     * The AppComponent "applyTasteStatus" value is the mode, 1 until the login result sets it.
     */
    public int getApplyTasteStatus() {
        return mode;
    }

    public void setApplyTasteStatus(int applyTasteStatus) {
        this.mode = applyTasteStatus;
    }

    /**
     * The AppComponent "applyTasteInfo" value is the label text.
     */
    public String getApplyTasteInfo() {
        return label;
    }

    public void setApplyTasteInfo(String applyTasteInfo) {
        this.label = applyTasteInfo;
    }

    private boolean mainDestroyed = false;

    /**
     * Set by MainActivity.onDestroy; a new MainActivity in the same process starts with it still
     * set.
     */
    public void setMainDestroyed(boolean mainDestroyed) {
        this.mainDestroyed = mainDestroyed;
    }

    public boolean isMainDestroyed() {
        return mainDestroyed;
    }

    /**
     * True when the main screen of this process was torn down without a normal exit, e.g. the
     * system destroyed it; the stored login is then not handed to the player again until the user
     * logs in anew.
     */
    public boolean needLogout() {
        return mainDestroyed && !enabled;
    }
}
