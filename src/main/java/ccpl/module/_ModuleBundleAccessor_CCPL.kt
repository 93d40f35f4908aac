/*
 * Gives outside code access to the same lazily created module Bundle.
 */
package ccpl.module

import skip.foundation.Bundle

public class _ModuleBundleAccessor_CCPL {

    val moduleBundle: Bundle = _moduleBundle
}
