/*
 * Domain overview record with age, runners and events kept as plain strings.
 */
package cz.valdarel.shared.model.feature.home.valdarelOverview.domain

data class ValdaRelOverview(
    val age: String,
    val runners: String,
    val events: String
)
