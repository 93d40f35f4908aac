/*
 * Packs three unrelated two-argument functions into one Kotlin Function2, chosen by lambdaId. Id 0
 * hands a saveable state holder and composer arguments to presentRootOnDispose. Id 1 searches text
 * for any of a captured set of characters. Every other id checks one coroutine context element
 * against a flow collector's context and keeps a running count. The type expected in captured
 * depends on the id, so both constructor arguments must agree.
 */
package ccpl.module;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;

public final class ComposableTextFlowLambda implements Function2 {
    public final int lambdaId;
    /**
     * Must be a SaveableStateHolder for id 0, a char array for id 1 and a SafeCollector for any
     * other id. A mismatch shows up as a ClassCastException in invoke.
     */
    public final Object captured;

    public ComposableTextFlowLambda(Object captured, int i) {
        this.lambdaId = i;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        if (i == 0) {
            return ComposableSingletons$MainKt.presentRootOnDispose((androidx.compose.runtime.saveable.SaveableStateHolder) this.captured, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
        }
        if (i != 1) {
            // Checks that the emitting context belongs to the collecting coroutine and counts the matching elements.
            kotlinx.coroutines.flow.internal.SafeCollector scope = (kotlinx.coroutines.flow.internal.SafeCollector) this.captured;
            // Tally supplied by the caller and returned updated, so the function can be applied
            // once per context element.
            int count = (Integer) obj;
            kotlin.coroutines.CoroutineContext.Element emitFc = (kotlin.coroutines.CoroutineContext.Element) obj2;
            kotlin.coroutines.CoroutineContext.Key key = emitFc.getKey();
            kotlin.coroutines.CoroutineContext.Element scopeFc = scope.collectContext.get(key);
            if (key == kotlinx.coroutines.Job.Key) {
                Job collectJob = (Job) scopeFc;
                Job currentJob = (Job) emitFc;
                Job foundJob = null;
                // Climbs parent handles while the job is a kotlinx.coroutines.internal.ScopeCoroutine and not
                // the collecting job. A null handle ends the walk at null.
                while (currentJob != null) {
                    if (currentJob == collectJob || !(currentJob instanceof kotlinx.coroutines.internal.ScopeCoroutine)) {
                        foundJob = currentJob;
                        break;
                    }
                    kotlinx.coroutines.ChildHandle handle = ((kotlinx.coroutines.internal.ScopeCoroutine) currentJob).getParentHandle$kotlinx_coroutines_core();
                    if (handle != null) {
                        currentJob = handle.getParent();
                        continue;
                    }
                    currentJob = null;
                }
                if (foundJob != collectJob) {
                    throw new IllegalStateException(
                        ("Flow invariant is violated:\n" +
                         "\t\tEmission from another coroutine is detected.\n" +
                         "\t\tChild of " + foundJob + ", expected child of " + collectJob + ".\n" +
                         "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                         "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                    );
                }
                // The job element adds to the tally only when the collecting context has a job.
                // With none, a null found job passes the check above but adds nothing.
                count = (collectJob == null) ? count : count + 1;
            } else if (emitFc != scopeFc) {
                // A differing element forces the tally to Integer.MIN_VALUE. Later increments keep
                // it far below zero: MIN_VALUE followed by one matching element gives MIN_VALUE +
                // 1.
                count = Integer.MIN_VALUE;
            } else {
                count = count + 1;
            }
            return count;
        }
        char[] chars = (char[]) this.captured;
        CharSequence charSequence = (CharSequence) obj;
        // The search is case-sensitive and starts at the index given as the second argument. For
        // example, chars {',', ';'} over "a;b" from 0 find index 1 and yield the pair (1, 1),
        // whose second value is the fixed 1.
        int index = kotlin.text.StringsKt.indexOfAny(charSequence, chars, ((Integer) obj2).intValue(), false);
        if (index >= 0) {
            return new Pair(Integer.valueOf(index), Integer.valueOf(1));
        }
        // No character from the set occurs at or after the start index.
        return null;
    }
}
