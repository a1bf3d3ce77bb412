/*
 * Sealed results failures; its one subtype is a singleton carrying no message or cause.
 */
package cz.valdarel.shared.common.error

import cz.valdarel.shared.base.ErrorResult

sealed class TdsResultsError(
    message: String? = null,
    throwable: Throwable? = null
) : ErrorResult(message, throwable) {

    object CannotFindBestAthletes : TdsResultsError()
}
