/*
 * Adapts three composable entry points to a Kotlin Function2 taking (Composer, Integer). An int
 * captured at construction is passed first to each target, followed by the composer and the
 * unboxed integer. The lambdaId picks the target: MainKt.recompose for id 0, otherwise one of two
 * skip.ui helpers.
 */
package ccpl.module;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import skip.ui.PresentationKt;
import skip.ui.PresentationRootKt;

public final class RootContentLambda implements Function2 {
    public final int lambdaId;
    /**
     * An int handed as the first argument to whichever target runs.
     */
    public final int captured;

    /**
     * The captured value comes first and the id second, which is the reverse of how the fields are
     * declared.
     */
    public RootContentLambda(int captured, int lambdaId) {
        this.lambdaId = lambdaId;
        this.captured = captured;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing means a null second argument throws NullPointerException here, before any
        // target is called.
        int intValue = (Integer) obj2;
        // Id 0 goes to MainKt.recompose and id 1 to PresentationKt.I. Every other value, in range
        // or not, calls PresentationRootKt.b.
        switch (this.lambdaId) {
            case 0:
                return MainKt.recompose(captured, composer, intValue);
            case 1:
                return PresentationKt.I(captured, composer, intValue);
            default:
                return PresentationRootKt.b(captured, composer, intValue);
        }
    }
}
