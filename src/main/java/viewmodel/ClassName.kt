/*
 * Exposes a class's simple name, or null when it has none.
 */
package viewmodel

import kotlin.reflect.KClass

val KClass<*>.className: String?
    get() = simpleName
