package app.util;

import core.UnitValue;

import functions.ActionCallback;

public final class RunnableTask implements ActionCallback {
    public final int mode;
    public final Runnable runnable;

    public RunnableTask(Runnable runnable, int mode) {
        this.mode = mode;
        this.runnable = runnable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 两种模式的执行方式相同
        switch (mode) {
            case 0:
                runnable.run();
                return UnitValue.instance;
            default:
                runnable.run();
                return UnitValue.instance;
        }
    }
}
