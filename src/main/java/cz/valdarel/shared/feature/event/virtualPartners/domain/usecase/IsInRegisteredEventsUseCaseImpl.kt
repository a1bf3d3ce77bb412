/*
 * Reports whether the event whose id is passed in is among the user's registered events. It first
 * gets a registrations result and then passes its data to GetUserRegisteredEventsUseCase. Every
 * failure along the way becomes Success(false), so this use case never returns an error.
 */
package cz.valdarel.shared.feature.event.virtualPartners.domain.usecase

import cz.valdarel.shared.base.ErrorResult
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.feature.event.domain.usecase.GetUserRegisteredEventsUseCase
import cz.valdarel.shared.feature.user.domain.repository.UserRepository

class IsInRegisteredEventsUseCaseImpl(
    private val repo: UserRepository,
    private val getUserRegisteredEvents: GetUserRegisteredEventsUseCase
) : IsInRegisteredEventsUseCase {

    override suspend fun invoke(params: Long): Result<Boolean> {
        // Profile loading is not supported yet, so this always falls back to false.
        val registrations: Result<List<Nothing>> =
            Result.Error(ErrorResult("TODO: HIDDEN FEATURES - profile not supported"))
        // A non-success registrations result short-circuits to false before the registered-events
        // lookup runs.
        if (registrations !is Result.Success) return Result.Success(false)

        // The match is by event id. An error from the lookup is turned into false rather than
        // passed on.
        return when (val result = getUserRegisteredEvents(registrations.data)) {
            is Result.Success -> Result.Success(result.data.any { it.id == params })
            is Result.Error -> Result.Success(false)
        }
    }
}
