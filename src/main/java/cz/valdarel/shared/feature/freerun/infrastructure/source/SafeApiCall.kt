package cz.valdarel.shared.feature.freerun.infrastructure.source

import cz.valdarel.shared.base.Result

/**
 * safeApiCall for a block that already gives a Result: the same error mapping, one Result level.
 */
internal suspend inline fun <T> safeApiCall(block: () -> Result<T>): Result<T> =
    when (val result = cz.valdarel.shared.common.network.safeApiCall(block)) {
        is Result.Success -> result.data
        is Result.Error -> Result.Error(result.error)
    }
