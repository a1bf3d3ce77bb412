/*
 * Declares the unregister contract with the same four parameter cases as registration, including a
 * variable-length list of sub-event ids.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.usecase.UseCaseResult

interface UnregisterMessagingTopicUseCase : UseCaseResult<RegisterMessagingTopicUseCase.Params, Unit> {
    sealed class Params {
        object Ios : Params()
        object Android : Params()
        object EnglishNotificationLanguage : Params()
        class RegisteredSubEvent(vararg val subEventEdeeIds: Long) : Params()
    }
}
