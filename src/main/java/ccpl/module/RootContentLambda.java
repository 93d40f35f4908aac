package ccpl.module;

import kotlin.jvm.functions.Function2;

import skip.ui.PresentationKt;
import skip.ui.PresentationRootKt;

public final class RootContentLambda implements Function2 {
    public final int lambdaId;
    public final int captured;

    /**
     * Parameters are swapped relative to the fields: the first argument is the captured int and
     * the second is lambdaId.
     */
    public RootContentLambda(int i, int i2) {
        this.lambdaId = i2;
        this.captured = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.lambdaId;
        androidx.compose.runtime.Composer mVar = (androidx.compose.runtime.Composer) obj;
        // Unboxing throws NullPointerException if obj2 is null.
        int intValue = (Integer) obj2;
        int i2 = this.captured;
        switch (i) {
            case 0:
                return MainKt.recompose(i2, mVar, intValue);
            case 1:
                return PresentationKt.I(i2, mVar, intValue);
            default:
                // Any id other than 0 and 1 reaches this call.
                return PresentationRootKt.b(i2, mVar, intValue);
        }
    }
}
