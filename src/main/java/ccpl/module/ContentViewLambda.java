/*
 * Turns a ContentView and an id into a no-argument Kotlin function. invoke passes the view to one
 * of two static closure helpers.
 */
package ccpl.module;

import kotlin.jvm.functions.Function0;

public final class ContentViewLambda implements Function0 {
    public final int lambdaId;
    public final ContentView view;

    public ContentViewLambda(ContentView contentView, int i) {
        this.lambdaId = i;
        this.view = contentView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.lambdaId;
        ContentView contentView = this.view;
        // Only id 0 reaches closure0. Every other value, including 1, runs closure1.
        switch (i) {
            case 0:
                return ContentView.closure0(contentView);
            default:
                return ContentView.closure1(contentView);
        }
    }
}
