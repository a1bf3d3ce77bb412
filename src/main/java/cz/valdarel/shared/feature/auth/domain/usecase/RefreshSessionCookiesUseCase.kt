/*
 * Contract for a parameterless use case that refreshes session cookies.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams

interface RefreshSessionCookiesUseCase : UseCaseResultNoParams<Unit>
