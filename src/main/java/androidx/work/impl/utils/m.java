package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.r;
import androidx.work.u;

/**
 * Keeps the workImpl, the task executor and the result of workDatabase.v(), each fixed once at
 * construction.
 */
public final class m {
    public final androidx.work.impl.d b;
    public final androidx.work.impl.utils.taskexecutor.b a;
    public final r c;

    static {
        u.f("WMFgUpdater");
    }

    public m(WorkDatabase workDatabase, androidx.work.impl.d workImpl, androidx.work.impl.utils.taskexecutor.b taskExecutor) {
        this.b = workImpl;
        this.a = taskExecutor;
        this.c = workDatabase.v();
    }
}
