package app.util;

import context.CoroutineContext;
import context.DispatcherTag;

import coroutines.CoroutineLauncher;
import coroutines.Dispatcher;
import coroutines.DispatcherHolder;
import coroutines.IoDispatcher;
import coroutines.JobKey;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public abstract class TaskDispatcher {
    public static final ContextScope scope;

    static {
        DefaultScheduler dispatcher = DispatcherHolder.defaultDispatcher;

        CoroutineContext context = dispatcher;

        if (dispatcher.get(JobKey.key) == null) {
            context = dispatcher.plus(new Dispatcher());
        }

        scope = new ContextScope(context);
    }

    public static void dispatchMain(Runnable runnable) {
        DispatcherTag scheduler = DispatcherTag.instance;

        RunnableTask action = new RunnableTask(runnable, 1);

        CoroutineLauncher.launch(scope, scheduler, action);
    }

    public static void dispatchIo(Runnable runnable) {
        IoDispatcher scheduler = MainDispatcherLoader.dispatcher;

        RunnableTask action = new RunnableTask(runnable, 0);

        CoroutineLauncher.launch(scope, scheduler, action);
    }
}
