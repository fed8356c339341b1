/*
 * Binds a two-option radio group that switches the leaderboard between individual and team
 * rankings. bindView checks the button that matches item.selectedCategory and reports later
 * choices through onCategoryChangeListener. It also registers the group's child buttons as
 * seen-observers, and onUnbindView detaches them. Both lateinit properties must be set before
 * binding, or reading them throws.
 */
package app.leaderboard

import android.view.View
import androidx.core.view.children
import app.base.BaseBindingModel
import app.leaderboard.LeaderboardItem.TypeSwitchItem
import app.util2.DigitalSeenObserver
import app.util2.DigitalSeenObserver.ObserverTarget
import com.rendarel.android.data.models.local.AuctionDigitalSeen
import app.binding.ParticipantTypeBinding as LeaderboardTypeSwitchBinding

abstract class LeaderboardTypeSwitchFragment : BaseBindingModel<LeaderboardTypeSwitchBinding>(),
    DigitalSeenObserver {

    override val viewFactory: (View) -> LeaderboardTypeSwitchBinding
        get() = LeaderboardTypeSwitchBinding::bind

    private val listeners = mutableMapOf<View, (AuctionDigitalSeen) -> Unit>()

    lateinit var onCategoryChangeListener: (LeaderboardCategory) -> Unit

    lateinit var item: TypeSwitchItem

    override fun bindView(binding: LeaderboardTypeSwitchBinding) = with(binding) {
        when (item.selectedCategory) {
            // The selection is restored before the change listener below is installed.
            LeaderboardCategory.INDIVIDUALS -> binding.radioGroup.check(rbIndividuals.id)
            LeaderboardCategory.TEAMS -> binding.radioGroup.check(rbTeams.id)
        }

        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                rbIndividuals.id -> LeaderboardCategory.INDIVIDUALS
                rbTeams.id -> LeaderboardCategory.TEAMS
                else -> null
            }?.let {
                // Reached only for the two known button ids; any other checked id maps to null and
                // is dropped.
                onCategoryChangeListener(it)
            }
        }

        binding.radioGroup.children.toList().toTypedArray().run {
            initObservers(this, ObserverTarget.DEFAULT)
        }
    }

    override fun onUnbindView(binding: LeaderboardTypeSwitchBinding) {
        detachObservers(binding.root.context)
    }

    /**
     * This class never writes to listeners itself; it only exposes the map.
     */
    override fun getObservers(): Map<View, (AuctionDigitalSeen) -> Unit> = listeners
}
