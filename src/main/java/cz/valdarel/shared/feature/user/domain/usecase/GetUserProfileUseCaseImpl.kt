/*
 * Fetches the user profile and subscribes to one messaging topic per registered sub-event, both on
 * success and on an error that still carries profile data. The topic call's result is discarded,
 * so registration never changes the outcome returned to the caller.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.user.domain.model.User
import cz.valdarel.shared.feature.user.domain.repository.UserRepository
import cz.valdarel.shared.feature.user.domain.usecase.messaging.RegisterMessagingTopicUseCase

class GetUserProfileUseCaseImpl(
    private val repo: UserRepository,
    private val registerMessagingTopic: RegisterMessagingTopicUseCase,
) : GetUserProfileUseCase {
    override suspend fun invoke(): Result<User> {
        return when (val result = repo.getUserProfile()) {
            is Result.Success -> {
                // Subscribe to messaging topics of the sub-events the user is registered for
                val ids = result.data.registeredSubevents.map { it.subeventId.toLong() }.toLongArray()
                // Each sub-event id is spread into the vararg, so sub-events 3 and 7 register two
                // topics, and an empty list registers none.
                registerMessagingTopic(RegisterMessagingTopicUseCase.Params.RegisteredSubEvent(*ids))
                Result.Success(result.data)
            }

            is Result.Error -> {
                // An error may still hold a profile; run executes only when data is non-null, so
                // an error without data skips registration.
                result.data?.run {
                    val ids = registeredSubevents.map { it.subeventId.toLong() }.toLongArray()
                    registerMessagingTopic(RegisterMessagingTopicUseCase.Params.RegisteredSubEvent(*ids))
                }
                // Rebuilt with both the original error and any partial data, so callers can still
                // show that profile.
                Result.Error(result.error, result.data)
            }
        }
    }
}
