/*
 * Declares a Koin module that builds NotificationViewModel, resolving its constructor arguments
 * from the container.
 */
package cz.valdarel.android.feature.notification.di

import cz.valdarel.android.feature.notification.vm.NotificationViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val notificationModule =
    module {
        viewModelOf(::NotificationViewModel)
    }
