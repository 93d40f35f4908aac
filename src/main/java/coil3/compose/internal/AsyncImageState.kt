/*
 * Bundles a model, its equality delegate and an image loader into one value that compares equal
 * when the delegates match, the delegate deems the models equal and the loaders are equal.
 */
package coil3.compose.internal

import coil3.ImageLoader

internal class AsyncImageState(
    val model: Any,
    val modelEqualityDelegate: coil3.compose.AsyncImageModelEqualityDelegate,
    val imageLoader: ImageLoader,
) {

    /**
     * The model is compared through modelEqualityDelegate.equals, so equality depends on the
     * delegate as well as on the model.
     */
    override fun equals(other: Any?): Boolean {
        // Identical instances match without consulting the delegate.
        return this === other ||
            (
                other is AsyncImageState &&
                    modelEqualityDelegate == other.modelEqualityDelegate &&
                    modelEqualityDelegate.equals(model, other.model) &&
                    imageLoader == other.imageLoader
                )
    }

    /**
     * The model is hashed through modelEqualityDelegate.hashCode, which must agree with its equals.
     */
    override fun hashCode(): Int {
        var result = modelEqualityDelegate.hashCode()
        // Combines the three hashes with the multiplier 31, in the same order that equals checks
        // them.
        result = 31 * result + modelEqualityDelegate.hashCode(model)
        return 31 * result + imageLoader.hashCode()
    }
}
