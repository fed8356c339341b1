/*
 * Two leaderboard groupings, selected by the type switch radio group.
 */
package app.leaderboard

enum class LeaderboardCategory {
    INDIVIDUALS, TEAMS
}
