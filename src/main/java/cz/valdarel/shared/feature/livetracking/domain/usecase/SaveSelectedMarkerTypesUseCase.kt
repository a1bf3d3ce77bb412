/*
 * Declares a use case that stores a list of selected marker types.
 */
package cz.valdarel.shared.feature.livetracking.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.feature.livetracking.data.model.MarkerType

interface SaveSelectedMarkerTypesUseCase : UseCaseResult<List<MarkerType>, Unit>
