/*
 * Contract for a parameterless use case yielding the session's cookies as a list.
 */
package cz.valdarel.shared.feature.auth.domain.usecase

import cz.valdarel.shared.base.usecase.UseCaseResultNoParams
import cz.valdarel.shared.feature.auth.domain.model.Cookie

interface GetSessionCookiesUseCase : UseCaseResultNoParams<List<Cookie>>
