/*
 * Declares the Koin module `userModule`, which wires this feature's data sources, repositories and
 * use cases as singletons. The two sources are built by hand so they can receive the HTTP client
 * registered under the "FG_API_CLIENT" qualifier. Each other class is built from its constructor,
 * with Koin supplying every parameter by type. Koin resolves dependencies lazily when an instance
 * is first requested, so the order of definitions in this block does not matter.
 */
package cz.valdarel.shared.feature.user

import cz.valdarel.shared.feature.user.data.repository.CommonRepositoryImpl
import cz.valdarel.shared.feature.user.data.repository.MessagingTopicsRepositoryImpl
import cz.valdarel.shared.feature.user.data.repository.UserRepositoryImpl
import cz.valdarel.shared.feature.user.data.source.CommonInfoSource
import cz.valdarel.shared.feature.user.data.source.UserRemoteSource
import cz.valdarel.shared.feature.user.domain.repository.CommonRepository
import cz.valdarel.shared.feature.user.domain.repository.MessagingTopicsRepository
import cz.valdarel.shared.feature.user.domain.repository.UserRepository
import cz.valdarel.shared.feature.user.domain.usecase.GetCommonInfoUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetCommonInfoUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetEditProfileUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetEditProfileUrlUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetForgotPasswordUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetForgotPasswordUrlUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetRegistrationUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetRegistrationUrlUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetStartingNumberUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetStartingNumberUrlUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetSubEventRegistrationUrlUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetSubEventRegistrationUrlUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.GetUserProfileUseCase
import cz.valdarel.shared.feature.user.domain.usecase.GetUserProfileUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.messaging.RegisterMessagingTopicUseCase
import cz.valdarel.shared.feature.user.domain.usecase.messaging.RegisterMessagingTopicUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterAllTopicsUseCase
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterAllTopicsUseCaseImpl
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterMessagingTopicUseCase
import cz.valdarel.shared.feature.user.domain.usecase.messaging.UnregisterMessagingTopicUseCaseImpl
import cz.valdarel.shared.feature.user.infrastructure.source.CommonInfoSourceImpl
import cz.valdarel.shared.feature.user.infrastructure.source.UserRemoteSourceImpl

import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val userModule = module {
    // The source is registered under its interface type, so callers ask for `CommonInfoSource`.
    // `get(named("FG_API_CLIENT"))` only finds a definition declared with that exact qualifier,
    // and Koin throws when the source is first created if none is loaded.
    single<CommonInfoSource> {
        CommonInfoSourceImpl(httpClient = get(named("FG_API_CLIENT")))
    }

    // Uses the same qualified client as the source above, so both sources get whatever single
    // definition is bound to that name.
    single<UserRemoteSource> {
        UserRemoteSourceImpl(
            httpClient = get(named("FG_API_CLIENT"))
        )
    }

    // `singleOf` creates the class once and fills each constructor argument with a typed `get()`.
    // `bind` also registers the interface, so a lookup by interface or by implementation returns
    // the same instance.
    singleOf(::CommonRepositoryImpl).bind<CommonRepository>()
    singleOf(::UserRepositoryImpl).bind<UserRepository>()
    singleOf(::MessagingTopicsRepositoryImpl).bind<MessagingTopicsRepository>()

    // Each use case follows the same pattern as the repositories. Consumers should depend on the
    // interface, since that is the type other code is expected to look up.
    singleOf(::GetUserProfileUseCaseImpl).bind<GetUserProfileUseCase>()
    singleOf(::GetCommonInfoUseCaseImpl).bind<GetCommonInfoUseCase>()
    singleOf(::GetForgotPasswordUrlUseCaseImpl).bind<GetForgotPasswordUrlUseCase>()
    singleOf(::GetEditProfileUrlUseCaseImpl).bind<GetEditProfileUrlUseCase>()
    singleOf(::GetStartingNumberUrlUseCaseImpl).bind<GetStartingNumberUrlUseCase>()
    singleOf(::GetRegistrationUrlUseCaseImpl).bind<GetRegistrationUrlUseCase>()
    singleOf(::GetSubEventRegistrationUrlUseCaseImpl).bind<GetSubEventRegistrationUrlUseCase>()
    // All three messaging use cases are separate singletons registered under their own interfaces.
    singleOf(::RegisterMessagingTopicUseCaseImpl).bind<RegisterMessagingTopicUseCase>()
    singleOf(::UnregisterMessagingTopicUseCaseImpl).bind<UnregisterMessagingTopicUseCase>()
    singleOf(::UnregisterAllTopicsUseCaseImpl).bind<UnregisterAllTopicsUseCase>()
}
