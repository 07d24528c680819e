// Stand-in for Minecraft's BlockableEventLoop.
package net.minecraft.util.thread;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BlockableEventLoop {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /**
     * Always queues; Minecraft may run the task at once when called on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
