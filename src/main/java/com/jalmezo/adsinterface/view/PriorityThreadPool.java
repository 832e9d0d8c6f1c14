/*
 * Runs submitted tasks on a fixed set of worker threads, highest priority first. submit passes
 * each task through newTaskFor, which wraps it in a PriorityFutureTask. That wrapper's priority is
 * IntProvider.getCount() when the task implements IntProvider, or 300 otherwise. The priority
 * queue orders these wrappers with PriorityTaskComparator, and NamedThreadFactory supplies the
 * named worker threads.
 */
package com.jalmezo.adsinterface.view;

import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class PriorityThreadPool extends ThreadPoolExecutor {

    public PriorityThreadPool(int coreSize){
        // Core and maximum size are equal and keep-alive is zero, so the pool keeps exactly
        // coreSize threads. The priority queue has no capacity limit (11 is only its starting
        // size), so a full queue never triggers CallerRunsPolicy.
        super(coreSize, coreSize, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(11, new PriorityTaskComparator()), new NamedThreadFactory(), new CallerRunsPolicy());
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        if (runnable instanceof IntProvider) {
            return new PriorityFutureTask<>(((IntProvider) runnable).getCount(), runnable, value);
        }
        // Tasks that do not implement IntProvider all share priority 300, so a provider returning
        // more than 300 runs ahead of them.
        return new PriorityFutureTask<>(300, runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable){
        if (callable instanceof IntProvider) {
            return new PriorityFutureTask<>(((IntProvider) callable).getCount(), (Callable<T>) callable);
        }
        return new PriorityFutureTask<>(300, (Callable<T>) callable);
    }

    private static class PriorityTaskComparator implements Comparator {

        public int compareTasks(Runnable r1, Runnable r2) {
            // Casts both queued elements to PriorityFutureTask, which is the wrapper newTaskFor
            // gives every submitted task.
            return ((PriorityFutureTask)r1).comparePriority((PriorityFutureTask)r2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareTasks((Runnable)o1, (Runnable)o2);
        }
    }

    private static final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable {

        private final int priority;

        public PriorityFutureTask(int priority, Runnable r, T result) {
            super(r, result);
            this.priority = priority;
        }

        public PriorityFutureTask(int priority, Callable<T> callable) {
            super(callable);
            this.priority = priority;
        }

        public int comparePriority(PriorityFutureTask<T> tpft) {
            // Subtracts this priority from the other one, so larger priorities sort first:
            // comparing 500 with 300 gives 300 - 500 = -200, which puts the 500 task at the head
            // of the queue.
            return tpft.priority - this.priority;
        }

        @Override
        public int compareTo(Object o) {
            return comparePriority((PriorityFutureTask<T>) o);
        }
    }

    /**
     * A {@link ThreadFactory} implementation for naming worker threads.
     */
    static class NamedThreadFactory implements ThreadFactory {

        /**
         * Static, so each new factory takes the next pool number.
         */
        private static final AtomicInteger poolSequence = new AtomicInteger(1);

        private final AtomicInteger threadSequence = new AtomicInteger(1);

        private final ThreadGroup threadGroup;

        private final String namePrefix;

        /**
         * Sole constructor.
         */
        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            this.threadGroup = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "pool-" + poolSequence.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the VM choose. Thread numbers count per factory. The new
            // thread inherits daemon status and priority from the creating thread, and the checks
            // below reset both.
            Thread t = new Thread(this.threadGroup, r, this.namePrefix + this.threadSequence.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }

    }
}
