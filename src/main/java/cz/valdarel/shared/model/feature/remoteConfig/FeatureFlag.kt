/*
 * Closed set of feature flags, where each singleton object passes its fixed string key to the
 * sealed base class.
 */
package cz.valdarel.shared.model.feature.remoteConfig

sealed class FeatureFlag(val key: String) {
    data object InAppReview : FeatureFlag("flag_in_app_review")
    data object VirtualBagsForAll : FeatureFlag("flag_virtual_bags_for_all")
    data object BattleOfTeams : FeatureFlag("flag_battle_of_teams")
}
