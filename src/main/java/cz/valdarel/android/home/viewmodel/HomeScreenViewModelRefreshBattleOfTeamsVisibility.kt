package cz.valdarel.android.home.viewmodel

/**
 * Public entry point that just calls checkBattleOfTeamsVisibility, adding nothing else.
 */
suspend fun HomeScreenViewModel.refreshBattleOfTeamsVisibility() {
    checkBattleOfTeamsVisibility()
}
