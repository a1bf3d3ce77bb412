/*
 * Unsubscribes from the messaging topics chosen by the register use case's Params. Platform and
 * language cases map to fixed topic names, and a sub-event case maps to one topic per id.
 * Success(Unit) is returned once the repository calls return, and an exception from them reaches
 * the caller.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.repository.MessagingTopicsRepository
import cz.valdarel.shared.model.common.domain.MessagingTopics

internal class UnregisterMessagingTopicUseCaseImpl(private val repo: MessagingTopicsRepository) :
    UnregisterMessagingTopicUseCase {

    override suspend operator fun invoke(params: RegisterMessagingTopicUseCase.Params): Result<Unit> {
        when (params) {
            RegisterMessagingTopicUseCase.Params.Android -> repo.unregisterTopic(
                "android"
            )
            RegisterMessagingTopicUseCase.Params.Ios -> repo.unregisterTopic(
                "ios"
            )
            RegisterMessagingTopicUseCase.Params.EnglishNotificationLanguage -> repo.unregisterTopic(
                "english"
            )
            is RegisterMessagingTopicUseCase.Params.RegisteredSubEvent -> params.subEventEdeeIds.map {
                repo.unregisterTopic(
                    MessagingTopics.registeredSubEvent(it)
                )
            }
        }

        return Result.Success(Unit)
    }
}
