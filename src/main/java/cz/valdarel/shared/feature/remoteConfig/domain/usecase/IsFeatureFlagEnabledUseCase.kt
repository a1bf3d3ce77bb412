/*
 * Use-case contract that takes a FeatureFlag and yields a Boolean Result through UseCaseResult.
 */
package cz.valdarel.shared.feature.remoteConfig.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResult
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag

interface IsFeatureFlagEnabledUseCase : UseCaseResult<FeatureFlag, Boolean>
