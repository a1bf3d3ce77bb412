/*
 * Reads device and build details from the Android context on each access, so nothing is cached. A
 * missing ANDROID_ID or versionName becomes an empty string. The language is the default locale's
 * language code, which the notification repository compares against "cs".
 */
package cz.valdarel.shared.common.providers

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.provider.Settings
import cz.valdarel.shared.common.provider.AppInfoProvider
import cz.valdarel.shared.di.BuildType
import java.util.Locale

/**
 * Device and build details read from the Android context; a debuggable build counts as Debug.
 */
class AndroidAppInfoProviderImpl(private val context: Context) : AppInfoProvider {
    @SuppressLint("HardwareIds")
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    /**
     * Bit test on the application flags: any build with FLAG_DEBUGGABLE set is Debug, whatever its
     * build variant.
     */
    override val buildType: BuildType
        get() = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) BuildType.Debug else BuildType.Release

    override val language: String
        get() = Locale.getDefault().language

    override fun getAppVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()

    override fun getSystem(): String = "android"
}
