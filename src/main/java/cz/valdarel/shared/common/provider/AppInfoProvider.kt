package cz.valdarel.shared.common.provider

import cz.valdarel.shared.di.BuildType

/**
 * Supplies device and build details that the HTTP clients in the core module read.
 */
interface AppInfoProvider {
    val deviceId: String
    val buildType: BuildType
    val language: String
    val appVersion: String
    val system: String
}
