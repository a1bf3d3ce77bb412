/*
 * Exposes one coroutine scope for work that belongs to the application.
 */
package cz.valdarel.shared.common.provider

import kotlinx.coroutines.CoroutineScope

interface ApplicationCoroutineScope {
    fun getScope(): CoroutineScope
}
