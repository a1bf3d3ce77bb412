/*
 * Contract for reading the saved MarkerType list, taking no parameters and returning Result.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

interface GetSavedMarkerTypesUseCase : UseCaseResultNoParams<List<MarkerType>>
