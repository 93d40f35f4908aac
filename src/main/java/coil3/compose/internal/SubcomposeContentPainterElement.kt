/*
 * Describes, as a modifier element, how to draw one painter with a given alignment, scaling, alpha
 * and clipping. create builds a SubcomposeContentPainterNode from these values. update copies them
 * onto an existing node, always invalidates drawing, and invalidates measurement too when the
 * intrinsic size changed. Color filter and content description are fixed at null, and hashCode,
 * toString and the inspector all report them that way.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package coil3.compose.internal

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.platform.InspectorInfo

/**
 * Modifier element that creates and updates the node drawing [painter].
 */
internal data class SubcomposeContentPainterElement(
    val painter: Painter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val clipToBounds: Boolean,
) : ModifierNodeElement<SubcomposeContentPainterNode>() {

    override fun create(): SubcomposeContentPainterNode {
        // The two nulls sit where toString lists colorFilter and contentDescription.
        val node = SubcomposeContentPainterNode(painter, alignment, contentScale, alpha, null, clipToBounds, null)
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.clipToBounds = clipToBounds
        node.painter = painter
        return node
    }

    override fun update(node: SubcomposeContentPainterNode) {
        // This must be read before node.painter is replaced; afterwards the new painter would be
        // compared with itself and the check would always pass.
        val sameIntrinsicSize = node.painter.intrinsicSize == painter.intrinsicSize
        node.painter = painter
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.clipToBounds = clipToBounds
        // A different intrinsic size requires a new measurement
        if (!sameIntrinsicSize) {
            node.invalidateMeasurement()
        }
        // Drawing is invalidated on every update, even when no value changed, because old and new
        // values are not compared.
        node.invalidateDraw()
    }

    override fun hashCode(): Int {
        // Uses the 31-multiplier pattern over the fields in toString order. The fixed null fields
        // still multiply by 31 but add 0. Only the five real properties affect the hash, which
        // matches the data-class equals built from those same five.
        var result = painter.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        // colorFilter is always null
        result = 31 * result
        result = 31 * result + clipToBounds.hashCode()
        // contentDescription is always null
        return 31 * result
    }

    override fun toString(): String {
        return "SubcomposeContentPainterElement(painter=" + painter + ", alignment=" + alignment + ", contentScale=" +
            contentScale + ", alpha=" + alpha + ", colorFilter=null, clipToBounds=" + clipToBounds +
            ", contentDescription=null)"
    }

    override fun InspectorInfo.inspectableProperties() {
        // These name and property keys are what layout inspection displays for this modifier.
        name = "content"
        properties["painter"] = painter
        properties["alignment"] = alignment
        properties["contentScale"] = contentScale
        properties["alpha"] = alpha
        properties["colorFilter"] = null
        properties["clipToBounds"] = clipToBounds
        properties["contentDescription"] = null
    }
}
