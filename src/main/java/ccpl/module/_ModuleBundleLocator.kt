/*
 * Empty class whose class reference is used to locate the module Bundle.
 */
package ccpl.module

internal class _ModuleBundleLocator
