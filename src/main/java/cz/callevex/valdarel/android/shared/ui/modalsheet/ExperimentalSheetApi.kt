/*
 * Marks sheet APIs that callers must opt in to; the marker is kept at runtime.
 */
package cz.callevex.valdarel.android.shared.ui.modalsheet

@RequiresOptIn(
    "This API is experimental and may be changed or removed without notice.",
)
@Retention(AnnotationRetention.RUNTIME)
public annotation class ExperimentalSheetApi
