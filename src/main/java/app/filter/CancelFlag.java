/*
 * A volatile flag that implements LoadTask and reports cancellation whenever setCancelled sets it;
 * progress reports are ignored, and volatile lets other threads see each change.
 */
package app.filter;

import tasks.LoadTask;

public class CancelFlag implements LoadTask {
    private volatile boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onProgress(int value) {

    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
