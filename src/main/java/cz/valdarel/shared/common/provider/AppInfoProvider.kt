/*
 * Declares what the shared code needs to know about the app: device ID, build type, language,
 * version and system.
 */
package cz.valdarel.shared.common.provider

import cz.valdarel.shared.di.BuildType

interface AppInfoProvider {
    fun getDeviceId(): String
    val buildType: BuildType
    val language: String
    fun getAppVersion(): String
    fun getSystem(): String
}
