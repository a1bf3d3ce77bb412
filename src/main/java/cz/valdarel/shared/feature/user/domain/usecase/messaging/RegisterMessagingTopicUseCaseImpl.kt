/*
 * Turns each parameter case into a topic name and asks the repository to register it. The three
 * fixed cases map to constant names, and sub-event ids are converted one by one through
 * MessagingTopics.
 */
package cz.valdarel.shared.feature.user.domain.usecase.messaging

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.repository.MessagingTopicsRepository
import cz.valdarel.shared.model.common.domain.MessagingTopics

class RegisterMessagingTopicUseCaseImpl(
    private val repo: MessagingTopicsRepository,
) : RegisterMessagingTopicUseCase {
    override suspend fun invoke(params: RegisterMessagingTopicUseCase.Params): Result<Unit> {
        // Binding the subject lets the is branch smart-cast and read its ids.
        when (val safeParam = params) {
            RegisterMessagingTopicUseCase.Params.Android -> repo.registerTopic("android")
            RegisterMessagingTopicUseCase.Params.Ios -> repo.registerTopic("ios")
            RegisterMessagingTopicUseCase.Params.EnglishNotificationLanguage -> repo.registerTopic("english")
            is RegisterMessagingTopicUseCase.Params.RegisteredSubEvent -> {
                // Ids [3, 7] give two registerTopic calls in that order, and an empty array gives
                // none.
                safeParam.subEventEdeeIds.forEach { id ->
                    repo.registerTopic(MessagingTopics.registeredSubEvent(id))
                }
            }
        }
        // Reached after every branch, so the caller gets success whatever registerTopic returned.
        return Result.Success(Unit)
    }
}
