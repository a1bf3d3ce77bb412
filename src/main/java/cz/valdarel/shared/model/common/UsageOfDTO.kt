/*
 * Marker annotation for classes; binary retention keeps it in class files but hides it from
 * reflection.
 */
package cz.valdarel.shared.model.common

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class UsageOfDTO
