/*
 * Bundles an IntTextField and an id into a no-argument Kotlin function. Each instance stands for
 * one of the field's three closure helpers, and invoke passes it the captured field.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class IntTextFieldLambda implements Function0 {
    public final int lambdaId;
    /**
     * The same field object is passed to every helper call; the class never replaces it.
     */
    public final IntTextField field;

    public IntTextFieldLambda(IntTextField intTextField, int i) {
        this.lambdaId = i;
        this.field = intTextField;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        IntTextField intTextField = this.field;
        // Id 0 and id 1 pick closure0 and closure1. Everything else, such as 2 or -1, runs
        // closure2.
        switch (i) {
            case 0:
                return IntTextField.closure0(intTextField);
            case 1:
                return IntTextField.closure1(intTextField);
            default:
                return IntTextField.closure2(intTextField);
        }
    }
}
