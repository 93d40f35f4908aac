package coil3.compose.internal

import coil3.m

internal class a(
    val a: Any,
    val b: coil3.compose.a,
    val c: m,
) {

    /**
     * The field a is compared through b.a, so equality depends on b as well as on a.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
            (
                other is a &&
                    b == other.b &&
                    b.a(a, other.a) &&
                    c == other.c
                )
    }

    /**
     * The field a is hashed through b.b, which must agree with b.a in equals.
     */
    override fun hashCode(): Int {
        var result = b.hashCode()
        result = 31 * result + b.b(a)
        return 31 * result + c.hashCode()
    }
}
