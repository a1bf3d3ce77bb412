/*
 * Four use-case contracts, split by whether a call takes parameters and whether it returns one
 * Result or a Flow. All of them are called like functions through operator invoke.
 */
package cz.valdarel.shared.base.usecase

import cz.valdarel.shared.base.Result
import kotlinx.coroutines.flow.Flow

interface UseCaseResult<in P, out R> {
    suspend operator fun invoke(params: P): Result<R>
}

interface UseCaseResultNoParams<out R> {
    suspend operator fun invoke(): Result<R>
}

interface UseCaseFlow<in P, out R> {
    suspend operator fun invoke(params: P): Flow<R>
}

interface UseCaseFlowNoParams<out R> {
    suspend operator fun invoke(): Flow<R>
}
