/*
 * Lists the kinds of web data that can be selected for removal.
 */
package skip.web

enum class WebDataRemovalBucket {
    cookies,
    cache,
    storage;
}
