/*
 * Returns a Result<Boolean> from a feature flag check run inside withUseCaseContext.
 */
package cz.valdarel.android.eventdetail.vm

import cz.callevex.valdarel.android.shared.presentation.vm.withUseCaseContext
import cz.valdarel.shared.base.Result
import cz.valdarel.shared.model.feature.remoteConfig.FeatureFlag

internal suspend fun EventDetailScreenViewModel.isInRegisteredEvents(): Result<Boolean> {
    return withUseCaseContext {
        // The answer depends only on the VirtualBagsForAll flag; no list of registered events is
        // read here.
        isVirtualBagVisibleToAllFlagEnabled(FeatureFlag.VirtualBagsForAll)
    }
}
