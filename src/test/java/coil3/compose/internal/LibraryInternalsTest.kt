/*
 * Tests internal members of coil3's Compose module and of this app, which the file-level
 * suppression makes reachable. The first test checks SubcomposeContentPainterElement as a bare
 * node and inside a Box, where a painter with a new intrinsic size must change the measured width.
 * The second checks when ForwardingCoroutineContext clears a DeferredDispatchCoroutineDispatcher's
 * unconfined flag. The third calls ComposableTextFlowLambda both as a delimiter finder and as a
 * flow emission check.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package coil3.compose.internal

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import android.os.Looper
import ccpl.module.ComposableTextFlowLambda
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SafeCollector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Draws nothing; it only reports a square intrinsic size for the element to measure against.
 */
private class SizedPainter(size: Float) : Painter() {
    override val intrinsicSize = Size(size, size)
    override fun DrawScope.onDraw() {}
}

@RunWith(RobolectricTestRunner::class)
class LibraryInternalsTest {
    @Test
    fun thePainterElementCarriesItsValuesAndRemeasuresForANewIntrinsicSize() {
        val painter = SizedPainter(10f)
        // create() builds the modifier node outside any composition, so its fields can be compared
        // with the arguments.
        val node = SubcomposeContentPainterElement(painter, Alignment.TopStart, ContentScale.Fit, 0.5f, true).create()
        assertSame(painter, node.painter)
        assertEquals(listOf(Alignment.TopStart, ContentScale.Fit, 0.5f, true), listOf(node.alignment, node.contentScale, node.alpha, node.clipToBounds))

        var current by mutableStateOf<Painter>(painter)
        var measured = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // With ContentScale.None the Box takes the painter's intrinsic width: 10, then 20
            // after the swap.
            Box(Modifier.onSizeChanged { measured = it.width }.then(SubcomposeContentPainterElement(current, Alignment.Center, ContentScale.None, 1f, true)))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(10, measured)
        current = SizedPainter(20f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20, measured)
    }

    @Test
    fun theForwardingContextResetsTheOldDispatcherOnlyWhenItChanges() {
        val deferred = DeferredDispatchCoroutineDispatcher(Dispatchers.Unconfined)
        val context = ForwardingCoroutineContext(EmptyCoroutineContext + deferred)
        // Adding or removing a Job does not touch the dispatcher, and unconfined is still true
        // afterwards.
        context + Job()
        context.minusKey(Job)
        assertTrue(deferred.unconfined)
        context + Dispatchers.Default
        assertFalse(deferred.unconfined)
        deferred.unconfined = true
        // Removing the dispatcher key clears the flag just as a new dispatcher does.
        context.minusKey(kotlinx.coroutines.CoroutineDispatcher)
        assertFalse(deferred.unconfined)
    }

    @Test
    fun theTextFlowLambdaFindsDelimitersAndChecksEmissions() {
        val delimiters = ComposableTextFlowLambda(charArrayOf(',', ';'), 1)
        // Expects 2 to 1 from "ab;c,d": ';' is the first delimiter in the text, at index 2, and it
        // is entry 1 of the array.
        assertEquals(2 to 1, delimiters("ab;c,d", 0))
        assertNull(delimiters("abc", 0))

        val job = Job()
        val name = CoroutineName("flow")
        val check = ComposableTextFlowLambda(SafeCollector(FlowCollector<Int> {}, job + name), 2)
        // Only the very elements of the collector's context give 1. An equal but separate
        // CoroutineName gives Int.MIN_VALUE, and an unknown Job throws.
        assertEquals(1, check(0, job))
        assertEquals(1, check(0, name))
        assertEquals(Int.MIN_VALUE, check(0, CoroutineName("flow")))
        assertThrows(IllegalStateException::class.java) { check(0, Job()) }
    }
}
