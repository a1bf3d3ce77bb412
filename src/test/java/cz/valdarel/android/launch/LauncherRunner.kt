package cz.valdarel.android.launch

import org.robolectric.RobolectricTestRunner

/**
 * The launcher's runner: chooses Robolectric's graphics mode at run time, before Robolectric reads it.
 * NATIVE (real pixels, so a PNG can be saved) where the native runtime that Robolectric would load exists for this
 * OS and CPU on the class path, else LEGACY (the screen's text only). `-Drobolectric.graphicsMode=...` wins.
 * Robolectric loads `native/<os>/<arch>/<library>`: on SDK 35+ libandroid_runtime from the android-all jar,
 * below 35 librobolectric-nativeruntime from nativeruntime-dist-compat. The launcher runs on SDK 35 (robolectric.properties).
 */
class LauncherRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            if (System.getProperty("robolectric.graphicsMode").isNullOrBlank())
                System.setProperty("robolectric.graphicsMode", if (nativeRuntimePresent()) "NATIVE" else "LEGACY")
        }

        fun nativeRuntimePresent(library: String = "android_runtime"): Boolean {
            val osName = System.getProperty("os.name").lowercase()
            val os = when {
                osName.contains("linux") -> "linux"
                osName.contains("mac") -> "mac"
                osName.contains("win") -> "windows"
                else -> return false
            }
            val arch = when (val a = System.getProperty("os.arch").lowercase()) {
                "amd64", "x86_64" -> "x86_64"
                "arm64", "aarch64" -> "aarch64"
                else -> a
            }
            val path = "native/$os/$arch/${System.mapLibraryName(library)}"
            return LauncherRunner::class.java.classLoader.getResource(path) != null
        }
    }
}
