/*
 * Sealed partner failures; both subtypes take only an optional cause, passed through to
 * ErrorResult with a null message.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class PartnerError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    class PartnerNotFound(throwable: Throwable? = null) : PartnerError(throwable = throwable)
    class PartnersNotFound(throwable: Throwable? = null) : PartnerError(throwable = throwable)
}
