/*
 * Runs the view model's battle of teams visibility check when the view appears.
 */
package cz.valdarel.android.home.viewmodel

internal suspend fun HomeScreenViewModel.checkBattleOfTeamsOnViewDidAppear() {
    checkBattleOfTeamsVisibility()
}
