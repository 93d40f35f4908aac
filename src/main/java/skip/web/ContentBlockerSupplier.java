/*
 * Wraps a deferred computation on an AndroidContentBlockerController as a Function0. Nothing runs
 * at construction; each invoke call picks one of eight compute methods by selector and returns its
 * result.
 */
package skip.web;

import kotlin.jvm.functions.Function0;

public final class ContentBlockerSupplier implements Function0 {
    public final int selector;
    /**
     * The only input the compute methods get, since invoke supplies no argument of its own.
     */
    public final AndroidContentBlockerController controller;

    public ContentBlockerSupplier(AndroidContentBlockerController androidContentBlockerController, int selector) {
        this.selector = selector;
        this.controller = androidContentBlockerController;
    }

    @Override
    public final Object invoke() {
        int i = this.selector;
        AndroidContentBlockerController androidContentBlockerController = this.controller;
        // Selectors 0 to 6 map in order to computeFirst through computeSeventh, and 7 or any other
        // value maps to computeEighth. Each invoke call runs the method again, because nothing
        // caches the result here.
        switch (i) {
            case 0:
                return AndroidContentBlockerController.computeFirst(androidContentBlockerController);
            case 1:
                return AndroidContentBlockerController.computeSecond(androidContentBlockerController);
            case 2:
                return AndroidContentBlockerController.computeThird(androidContentBlockerController);
            case 3:
                return AndroidContentBlockerController.computeFourth(androidContentBlockerController);
            case 4:
                return AndroidContentBlockerController.computeFifth(androidContentBlockerController);
            case 5:
                return AndroidContentBlockerController.computeSixth(androidContentBlockerController);
            case 6:
                return AndroidContentBlockerController.computeSeventh(androidContentBlockerController);
            default:
                return AndroidContentBlockerController.computeEighth(androidContentBlockerController);
        }
    }
}
