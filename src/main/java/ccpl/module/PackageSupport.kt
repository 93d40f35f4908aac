/*
 * Exposes one lazily created Bundle for this module as Bundle.module, located through the
 * _ModuleBundleLocator class.
 */
package ccpl.module

import skip.foundation.Bundle

internal val _moduleBundle: Bundle by lazy { Bundle(_ModuleBundleLocator::class) }
public val Bundle.Companion.module: Bundle
    get() = _moduleBundle
