/*
 * Sealed common-info failures; the base forwards only an optional cause to ErrorResult and passes
 * no message.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class CommonInfoError(throwable: Throwable? = null) :
    ErrorResult(throwable = throwable) {

    class CannotGetCommonInfo(t: Throwable? = null) : CommonInfoError(t)
    class CannotGetUrlForType(type: String) : CommonInfoError()
}
