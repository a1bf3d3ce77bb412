/*
 * Registers the auth feature's source, repository and use cases in one Koin module, each as a
 * singleton. Koin builds each implementation from its constructor reference and fills the
 * constructor's parameters from other definitions in the graph, so no wiring is written by hand.
 * Each `bind` also registers the instance under its interface type, so consumers can ask for the
 * interface.
 */
package cz.valdarel.shared.feature.auth

import cz.valdarel.shared.feature.auth.data.repository.AuthRepositoryImpl
import cz.valdarel.shared.feature.auth.data.source.UserAuthSource
import cz.valdarel.shared.feature.auth.domain.repository.AuthRepository
import cz.valdarel.shared.feature.auth.domain.usecase.AnonymousLoginUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.AnonymousLoginUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.GetSessionCookiesUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.GetSessionCookiesUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.GetUserSessionIdUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.GetUserSessionIdUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.IsUserLoggedInUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.LoginUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LoginUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.LogoutUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.LogoutUseCaseImpl
import cz.valdarel.shared.feature.auth.domain.usecase.RefreshSessionCookiesUseCase
import cz.valdarel.shared.feature.auth.domain.usecase.RefreshSessionCookiesUseCaseImpl
import cz.valdarel.shared.feature.auth.infrastructure.source.UserAuthSourceImpl
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Singles are created lazily on first request, so the order of definitions here does not set
 * construction order.
 */
val authModule = module {

    // Without `bind`, `singleOf` registers only the concrete Impl type, and a request for
    // UserAuthSource would fail to resolve.
    singleOf(::UserAuthSourceImpl) bind UserAuthSource::class

    singleOf(::AuthRepositoryImpl) bind AuthRepository::class

    singleOf(::LoginUseCaseImpl) bind LoginUseCase::class

    singleOf(::AnonymousLoginUseCaseImpl) bind AnonymousLoginUseCase::class

    singleOf(::LogoutUseCaseImpl) bind LogoutUseCase::class

    singleOf(::IsUserLoggedInUseCaseImpl) bind IsUserLoggedInUseCase::class

    singleOf(::GetUserSessionIdUseCaseImpl) bind GetUserSessionIdUseCase::class

    singleOf(::GetSessionCookiesUseCaseImpl) bind GetSessionCookiesUseCase::class

    singleOf(::RefreshSessionCookiesUseCaseImpl) bind RefreshSessionCookiesUseCase::class
}
