/*
 * Runs Runnables as coroutines in one app-wide scope. dispatchMain, execute and runAsync launch on
 * Dispatchers.IO, while dispatchIo launches on Dispatchers.Main. Each call wraps the runnable in
 * RunnableTask and returns at once without waiting for it.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class TaskDispatcher {
    public static final CoroutineScope scope;

    static {
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        CoroutineContext context = dispatcher;

        // A dispatcher alone carries no Job, so a Job is added to parent every launched coroutine.
        // Because it is a plain Job, an exception escaping one runnable cancels it, after which
        // new launches in this scope no longer run.
        if (dispatcher.get(Job.Key) == null) {
            context = dispatcher.plus(JobKt.Job(null));
        }

        scope = CoroutineScopeKt.CoroutineScope(context);
    }

    /**
     * The dispatcher passed to launch replaces the scope's Default dispatcher, so the runnable
     * runs on the IO thread pool.
     */
    public static void dispatchMain(Runnable runnable) {
        CoroutineDispatcher scheduler = Dispatchers.getIO();

        RunnableTask action = new RunnableTask(runnable, 1);

        BuildersKt.launch(scope, scheduler, CoroutineStart.DEFAULT, action);
    }

    public static void execute(Runnable runnable) { dispatchMain(runnable); }

    public static void runAsync(Runnable runnable) { dispatchMain(runnable); }

    /**
     * Runs on the main thread via Dispatchers.Main; mode 0 executes exactly as mode 1 does.
     */
    public static void dispatchIo(Runnable runnable) {
        MainCoroutineDispatcher scheduler = Dispatchers.getMain();

        RunnableTask action = new RunnableTask(runnable, 0);

        BuildersKt.launch(scope, scheduler, CoroutineStart.DEFAULT, action);
    }
}
