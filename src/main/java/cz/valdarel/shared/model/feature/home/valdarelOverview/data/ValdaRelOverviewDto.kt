/*
 * Data-layer overview record holding age, runners and events, all kept as strings.
 */
package cz.valdarel.shared.model.feature.home.valdarelOverview.data

data class ValdaRelOverviewDto(
    val age: String,
    val runners: String,
    val events: String
)
