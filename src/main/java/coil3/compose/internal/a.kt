package coil3.compose.internal

import coil3.ImageLoader

internal class a(
    val a: Any,
    val b: coil3.compose.AsyncImageModelEqualityDelegate,
    val c: ImageLoader,
) {

    /**
     * The field a is compared through b.equals, so equality depends on b as well as on a.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            (
                other is a &&
                    b == other.b &&
                    b.equals(a, other.a) &&
                    c == other.c
                )
    }

    /**
     * The field a is hashed through b.hashCode, which must agree with b.equals.
     */
    override fun hashCode(): Int {
        var result = b.hashCode()
        result = 31 * result + b.hashCode(a)
        return 31 * result + c.hashCode()
    }
}
