/*
 * Contract for turning an ErrorResult into display text, falling back to a default message.
 */
package cz.callevex.valdarel.android.shared.presentation.error

import cz.valdarel.shared.base.ErrorResult

interface ErrorMessageProvider {
    fun getDefaultMessage(): String
    fun ErrorResult.getMessage(defMessage: String = getDefaultMessage()): String
}
