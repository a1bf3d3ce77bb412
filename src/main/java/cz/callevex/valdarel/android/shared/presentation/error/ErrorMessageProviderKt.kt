/*
 * Lets callers pass the error as an argument; a null default means the provider's own default
 * message.
 */
@file:JvmName("ErrorMessageProviderKt")

package cz.callevex.valdarel.android.shared.presentation.error

import cz.valdarel.shared.base.ErrorResult

fun ErrorMessageProvider.getMessage(error: ErrorResult, defMessage: String? = null): String {
    return if (defMessage != null) {
        error.getMessage(defMessage = defMessage)
    } else {
        error.getMessage()
    }
}
