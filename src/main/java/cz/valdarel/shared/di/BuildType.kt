/*
 * Names the four build kinds that ModuleKt maps to API client configs.
 */
package cz.valdarel.shared.di

enum class BuildType {
    Debug, Alpha, Beta, Release
}
