/*
 * Adapts a Runnable to the two-argument function that kotlinx.coroutines' launch takes as its
 * coroutine block, letting TaskDispatcher launch plain runnables from Java.
 */
package app.util;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class RunnableTask implements Function2 {
    public final int mode;
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, int mode) {
        this.mode = mode;
        this.runnable = runnable;
    }

    /**
     * Both arguments, the coroutine scope and the continuation, are ignored. The runnable runs to
     * completion without suspending, and Unit is returned as the block's result; an exception from
     * run propagates into the coroutine.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 两种模式的执行方式相同
        switch (mode) {
            case 0:
                runnable.run();
                return Unit.INSTANCE;
            default:
                runnable.run();
                return Unit.INSTANCE;
        }
    }
}
