/*
 * Use case contract that takes a Long sub-event id and returns a registration web address.
 */
package cz.valdarel.shared.feature.user.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult

interface GetSubEventRegistrationUrlUseCase : UseCaseResult<Long, String>
