package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.Logger;

/**
 * Keeps the workImpl, the task executor and the result of workDatabase.workSpecDao(), each fixed once at
 * construction.
 */
public final class m {
    public final androidx.work.impl.foreground.ForegroundProcessor b;
    public final androidx.work.impl.utils.taskexecutor.TaskExecutor a;
    public final WorkSpecDao c;

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    public m(WorkDatabase workDatabase, androidx.work.impl.foreground.ForegroundProcessor workImpl, androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor) {
        this.b = workImpl;
        this.a = taskExecutor;
        this.c = workDatabase.workSpecDao();
    }
}
