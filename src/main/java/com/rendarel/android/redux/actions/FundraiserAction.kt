/*
 * Sealed fundraiser actions, grouped by flow: loading the fundraisers for an event id, loading
 * donations for one fundraiser, opening a page from the dashboard or a category, and creating or
 * editing a page. Create and edit success actions carry a raw Gson JsonObject instead of a model.
 */
package com.rendarel.android.redux.actions

import com.google.gson.JsonObject
import com.rendarel.android.data.models.local.Fundraiser
import com.rendarel.android.data.models.local.FundraiserDonation
import java.math.BigDecimal

sealed class FundraiserAction {
    sealed class LoadWellerel: FundraiserAction() {
        data class Start(val eventId: Int): LoadWellerel()
        data class Success(val wellerel: List<Fundraiser>): LoadWellerel()
    }

    sealed class LoadDonations: FundraiserAction() {
        data class Start(val fundraiserId: Int): LoadDonations()
        /**
         * Success repeats the fundraiserId, so each donation list is tied to its fundraiser.
         */
        data class Success(val fundraiserId: Int, val donations: List<FundraiserDonation>): LoadDonations()
    }

    sealed class OpenPage: FundraiserAction() {
        data class FromDashboard(val fundraiserId: Int): OpenPage()
        data class FromCategory(val fundraiserId: Int): OpenPage()
    }

    sealed class CreatePage: FundraiserAction() {
        data class Start(val story: String): CreatePage()
        data class SaveImageUrl(val url: String): CreatePage()
        data class SaveVideoUrl(val url: String): CreatePage()
        /**
         * The goal is a BigDecimal for exact decimal amounts, and teamId and shortUrl may be null.
         */
        data class SaveData(val goal: BigDecimal, val name: String, val teamId: Int?, val shortUrl: String?): CreatePage()
        data class Success(val response: JsonObject): CreatePage()
        /**
         * Failure and ResetState carry no data, so they are singleton objects.
         */
        object Failure: CreatePage()
        object ResetState: CreatePage()
    }

    sealed class EditPage: FundraiserAction() {
        data class Start(val page: Fundraiser): EditPage()
        data class Success(val response: JsonObject): EditPage()
    }
}
