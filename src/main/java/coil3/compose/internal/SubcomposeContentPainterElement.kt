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
) : ModifierNodeElement<e>() {

    /**
     * create and update set the same five node fields; keep them in step when a property is added.
     */
    override fun create(): e {
        val node = e()
        node.a_2 = alignment
        node.b_2 = contentScale
        node.c = alpha
        node.d = clipToBounds
        node.j = painter
        return node
    }

    override fun update(node: e) {
        // This must be read before node.j is replaced; afterwards the new painter would be
        // compared with itself and the check would always pass.
        val sameIntrinsicSize = node.j.intrinsicSize == painter.intrinsicSize
        node.j = painter
        node.a_2 = alignment
        node.b_2 = contentScale
        node.c = alpha
        node.d = clipToBounds
        // A different intrinsic size requires a new measurement
        if (!sameIntrinsicSize) {
            node.invalidateMeasurement()
        }
        // A redraw is requested on every update, while remeasuring happens only for a changed
        // intrinsic size.
        node.invalidateDraw()
    }

    /**
     * This must match data class equality. The bare multiplications keep slots for the null
     * colorFilter and contentDescription, which each add 0.
     */
    override fun hashCode(): Int {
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

    /**
     * colorFilter and contentDescription are reported as null here, as in toString and hashCode.
     */
    override fun InspectorInfo.inspectableProperties() {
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
