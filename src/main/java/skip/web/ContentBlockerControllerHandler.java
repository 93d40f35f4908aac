/*
 * Binds one AndroidContentBlockerController to a Function1 that takes an Array and passes the
 * controller and the array to one of sixteen static applyArray methods. The selector is set once
 * in the constructor and is the only difference between instances built for the same controller,
 * so each instance stands for one fixed method. Every branch takes the same argument type, which
 * is why the cast comes before the switch.
 */
package skip.web;

import kotlin.jvm.functions.Function1;

import skip.lib.Array;

public final class ContentBlockerControllerHandler implements Function1 {
    public final int selector;
    /**
     * Shared by every branch and passed as the first argument; nothing here checks it for null.
     */
    public final AndroidContentBlockerController controller;

    public ContentBlockerControllerHandler(AndroidContentBlockerController androidContentBlockerController, int selector) {
        this.selector = selector;
        this.controller = androidContentBlockerController;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        AndroidContentBlockerController androidContentBlockerController = this.controller;
        // Cast once for all sixteen branches; an argument that is not an Array throws
        // ClassCastException before any method is chosen.
        Array array = (Array) obj;
        switch (i) {
            case 0:
                return AndroidContentBlockerController.applyArrayFirst(androidContentBlockerController, array);
            case 1:
                return AndroidContentBlockerController.applyArraySecond(androidContentBlockerController, array);
            case 2:
                return AndroidContentBlockerController.applyArrayThird(androidContentBlockerController, array);
            case 3:
                return AndroidContentBlockerController.applyArrayFourth(androidContentBlockerController, array);
            case 4:
                return AndroidContentBlockerController.applyArrayFifth(androidContentBlockerController, array);
            case 5:
                return AndroidContentBlockerController.applyArraySixth(androidContentBlockerController, array);
            case 6:
                return AndroidContentBlockerController.applyArraySeventh(androidContentBlockerController, array);
            case 7:
                return AndroidContentBlockerController.applyArrayEighth(androidContentBlockerController, array);
            case 8:
                return AndroidContentBlockerController.applyArrayNinth(androidContentBlockerController, array);
            case 9:
                return AndroidContentBlockerController.applyArrayTenth(androidContentBlockerController, array);
            case 10:
                return AndroidContentBlockerController.applyArrayEleventh(androidContentBlockerController, array);
            case 11:
                return AndroidContentBlockerController.applyArrayTwelfth(androidContentBlockerController, array);
            case 12:
                return AndroidContentBlockerController.applyArrayThirteenth(androidContentBlockerController, array);
            case 13:
                return AndroidContentBlockerController.applyArrayFourteenth(androidContentBlockerController, array);
            case 14:
                return AndroidContentBlockerController.applyArrayFifteenth(androidContentBlockerController, array);
            // Reached for selector 15 and for any value outside 0 through 14, negative numbers
            // included, so an out-of-range selector still calls applyArraySixteenth.
            default:
                return AndroidContentBlockerController.applyArraySixteenth(androidContentBlockerController, array);
        }
    }
}
