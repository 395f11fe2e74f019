/*
 * A subclass supplies the interval in milliseconds, and execute calls the listener if one is set.
 * The id hashes the simple class name, so every instance of one subclass shares it.
 */
package com.minonix.wonderfull.puddingplus.polling;

public abstract class IPollingQueryTask{

    private ExecuteListener listener;

    public IPollingQueryTask(ExecuteListener listener) {
        this.listener = listener;
    }

    /**
     * @return 该类hash值,用于控制轮询启动和停止
     */
    public int getClassHashCode() {
        return this.getClass().getSimpleName().hashCode();
    }

    public abstract int getPollingQueryTimeSpace();

    public void execute() {
        if (listener != null) {
            listener.execute();
        }
    }
}
