/*
 * Snapshot of a CircularProgressButton's enabled flag and progress taken at construction. Only the
 * progress can be refreshed later, through saveProgress.
 */
package com.minonix.wonderfull.puddingplus.common.view;

class StateManager {

    private boolean enabled;
    private int progress;

    public StateManager(CircularProgressButton button) {
        enabled = button.isEnabled();
        progress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        progress = button.getProgress();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * A progress mismatch takes priority, and the enabled flag is compared only when the progress
     * matches. Each branch passes the button's own current value back to it.
     */
    public void checkState(CircularProgressButton button) {
        if (button.getProgress() != getProgress())
            button.setProgress(button.getProgress());
        else if (button.isEnabled() != isEnabled())
            button.setEnabled(button.isEnabled());
    }
}
