/*
 * Returns a LazyValue whose initializer runs once, under SafeLazy's lock.
 */
package runtime

fun <T> createLazy(initializer: () -> T): LazyValue<T> {
    return SafeLazy(initializer)
}
