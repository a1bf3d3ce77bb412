/*
 * Declares the registration inputs: three fixed topics, plus a sub-event case that takes any
 * number of ids in one call.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.usecase.UseCaseResult

interface RegisterMessagingTopicUseCase : UseCaseResult<RegisterMessagingTopicUseCase.Params, Unit> {
    sealed class Params {
        object Ios : Params()
        object Android : Params()
        object EnglishNotificationLanguage : Params()
        /**
         * Zero ids is allowed and results in no topic registrations.
         */
        class RegisteredSubEvent(vararg val subEventEdeeIds: Long) : Params()
    }
}
