/*
 * Declares the Koin graph for the app: one activity watcher, the middlewares and state registries
 * bound to the "main" and "auth" scopes, a MainStore assembled from those middlewares, and many
 * view models built fresh on each request. The middlewares are defined first by type, and the
 * store definition then pulls each one back out by type and joins their reducers into one list.
 * The store asks for AppEffects, which is declared in the "auth" scope, so building the store
 * depends on both scopes. Each bare get() is resolved from the matching constructor parameter's
 * type.
 */
package app.di

import android.content.Context
import app.middleware.BaseMiddleware
import app.state2.AppState
import com.rendarel.android.app.BaseApp
import com.rendarel.android.redux.store.MainStore

import app.dashboard.vm.MainViewModel

import app.middleware.AlertsMiddleware
import app.middleware.AppEffects
import app.middleware.AuctionGuestMiddleware
import app.middleware.ChatMiddleware
import app.middleware.ContactMiddleware
import app.middleware.DigitalSeenMiddleware
import app.middleware.EventPageMiddleware
import app.middleware.FavoritesMiddleware
import app.middleware.FilesMiddleware
import app.middleware.FundraiserMiddleware
import app.middleware.GuestListMiddleware
import app.middleware.HelpMiddleware
import app.middleware.InvoicesMiddleware
import app.middleware.LotMiddleware
import app.middleware.NavigationMiddleware
import app.middleware.PaymentMiddleware
import app.middleware.ProfileMiddleware
import app.middleware.PuzzleMiddleware
import app.middleware.RecurringDonationMiddleware
import app.middleware.RegistrationMiddleware
import app.middleware.SearchQrMiddleware
import app.middleware.ShareMiddleware
import app.middleware.TermsMiddleware
import app.middleware.TicketFormMiddleware
import app.middleware.TicketMiddleware
import app.middleware.UserMiddleware
import app.middleware.LanlaLioMiddleware

import app.dialogs.AddressFormDialog
import app.tickets.TicketsViewModel
import app.payment.PaymentViewModel
import app.intro.IntroViewModel
import app.lotdetails.LotsViewModel
import app.lotdetails.LotDetailsViewModel
import app.lantavel.GuestCheckInViewModel
import app.talvarix.TalvaRixViewModel
import app.ticketform.TicketFormViewModel
import app.auction.category.CategoryViewModel
import app.auction.category.CategoryViewModel2
import app.auction.category.DashboardViewModel
import app.auction.category.LotViewModel
import app.auction.category.FavoritesViewModel
import app.auction.category.WellerelViewModel
import app.auction.category.FundraiserViewModel
import app.auction.category.EventDetailsViewModel
import app.contact.ContactViewModel
import app.contact.ContactStateViewModel
import app.state3.ListStateRegistry
import app.state3.ScreenStateRegistry
import auction.list.AuctionsViewModel
import eventpage.EventPageViewModel
import chatpage.ChatViewModel
import selnorio.CreatePageViewModel
import invoices.InvoicesViewModel
import appupdate.AppUpdateViewModel
import lanlalio.LanlaLioViewModel
import alerts.AlertsViewModel
import help.HelpViewModel
import profile.ProfileViewModel
import admin.tools.AdminToolsViewModel
import auctiondetails.SupportViewModel
import ticketdetail.TicketDetailsViewModel
import gallery.MainStoreState
import viewmodel.MainStoreViewState
import recurringdonation.RecurringDonationViewModel
import shipping.AddShippingAddressViewModel
import ik.UnassignUserViewModel

import org.koin.dsl.module.module

/**
 * The module builder only records definitions, so no object below is created until it is first
 * requested from Koin.
 */
internal val appModule = module {
    // The watcher that BaseApp registers, so it sees every activity.
    single { BaseApp.ctx.activityWatcher }
    // factory hands out a new MainViewModel on every lookup, unlike single above, which returns
    // the same watcher each time.
    factory { MainViewModel(get()) }

    // Store middlewares live in the "main" scope, AppEffects in the "auth" scope
    scope("main") { NavigationMiddleware(get(), get()) }
    scope("main") { UserMiddleware(get(), get()) }
    // Koin chooses each of the five arguments by the matching constructor parameter type, and a
    // missing definition for any of them fails only when this middleware is first requested.
    scope("main") { AuctionGuestMiddleware(get(), get(), get(), get(), get()) }
    scope("main") { FilesMiddleware(get(), get()) }
    scope("main") { EventPageMiddleware(get(), get()) }
    scope("main") { RegistrationMiddleware(get(), get(), get()) }
    scope("main") { ChatMiddleware(get(), get()) }
    scope("main") { FundraiserMiddleware(get(), get()) }
    scope("main") { InvoicesMiddleware(get(), get()) }
    scope("main") { HelpMiddleware(get(), get()) }
    scope("main") { RecurringDonationMiddleware(get(), get()) }
    scope("main") { LotMiddleware(get(), get(), get(), get()) }
    scope("main") { ContactMiddleware(get(), get()) }
    scope("main") { ShareMiddleware(get(), get()) }
    scope("main") { TicketMiddleware(get(), get(), get()) }
    scope("main") { SearchQrMiddleware(get()) }
    scope("main") { PuzzleMiddleware(get(), get()) }
    scope("main") { LanlaLioMiddleware(get(), get(), get()) }
    scope("main") { TicketFormMiddleware(get(), get()) }
    scope("main") { ProfileMiddleware(get(), get(), get(), get(), get()) }
    scope("main") { TermsMiddleware(get(), get()) }
    scope("main") { FavoritesMiddleware(get(), get()) }
    scope("main") { AlertsMiddleware(get(), get(), get(), get()) }
    scope("main") { GuestListMiddleware(get(), get()) }
    scope("main") { DigitalSeenMiddleware(get()) }
    scope("main") { PaymentMiddleware(get(), get(), get()) }
    // AppEffects is the only middleware tied to the auth scope, and it is listed last in the store
    // below, so its reducers come after all the main-scope ones.
    scope("auth") { AppEffects(get(), get(), get(), get(), get(), get()) }

    // Built with no arguments, one instance per main scope, while ScreenStateRegistry below is
    // held by the auth scope instead.
    scope("main") { ListStateRegistry() }
    scope("auth") { ScreenStateRegistry() }
    // Each middleware is named with an explicit type argument, because a bare get() here would be
    // inferred as BaseMiddleware<AppState> and looked up under that type. flatMap joins the
    // reducers() lists in exactly this order, so NavigationMiddleware's reducers come first and
    // AppEffects' last, and reordering the list changes the order of reducers in the store.
    scope("main") {
        MainStore(
            listOf<BaseMiddleware<AppState>>(
                get<NavigationMiddleware>(),
                get<UserMiddleware>(),
                get<AuctionGuestMiddleware>(),
                get<FilesMiddleware>(),
                get<EventPageMiddleware>(),
                get<ChatMiddleware>(),
                get<FundraiserMiddleware>(),
                get<InvoicesMiddleware>(),
                get<HelpMiddleware>(),
                get<RecurringDonationMiddleware>(),
                get<LotMiddleware>(),
                get<ContactMiddleware>(),
                get<ShareMiddleware>(),
                get<TicketMiddleware>(),
                get<SearchQrMiddleware>(),
                get<PuzzleMiddleware>(),
                get<LanlaLioMiddleware>(),
                get<TicketFormMiddleware>(),
                get<ProfileMiddleware>(),
                get<TermsMiddleware>(),
                get<FavoritesMiddleware>(),
                get<AlertsMiddleware>(),
                get<GuestListMiddleware>(),
                get<DigitalSeenMiddleware>(),
                get<PaymentMiddleware>(),
                get<AppEffects>()
            ).flatMap { it.reducers() }
        )
    }

    // View models are factories, so each request builds a new instance and one view model object
    // is never shared between two injection points.
    factory { TicketFormViewModel(get()) }
    factory { UnassignUserViewModel(get(), get()) }
    factory { IntroViewModel(get()) }
    factory { AuctionsViewModel(get()) }
    factory { EventPageViewModel(get()) }
    factory { CategoryViewModel(get()) }
    factory { CategoryViewModel2(get()) }
    factory { DashboardViewModel(get()) }
    factory { GuestCheckInViewModel(get()) }
    factory { LotsViewModel(get()) }
    factory { LotDetailsViewModel(get()) }
    // MainStoreState and MainStoreViewState are also registered as factories, so each lookup
    // returns a separate object.
    factory { MainStoreState(get()) }
    factory { LotViewModel(get()) }
    factory { MainStoreViewState(get()) }
    factory { TalvaRixViewModel(get()) }
    factory { ChatViewModel(get()) }
    factory { CreatePageViewModel(get()) }
    factory { FavoritesViewModel(get()) }
    factory { InvoicesViewModel(get()) }
    factory { PaymentViewModel(get()) }
    factory { ProfileViewModel(get()) }
    factory { AppUpdateViewModel(get()) }
    factory { TicketDetailsViewModel(get()) }
    factory { ContactViewModel(get()) }
    factory { AlertsViewModel(get()) }
    factory { RecurringDonationViewModel(get()) }
    factory { HelpViewModel(get()) }
    factory { LanlaLioViewModel(get()) }
    factory { TicketsViewModel(get()) }
    factory { AddShippingAddressViewModel(get()) }
    factory { SupportViewModel(get()) }
    factory { ContactStateViewModel(get()) }
    factory { AdminToolsViewModel(get()) }
    factory { WellerelViewModel(get()) }
    factory { FundraiserViewModel(get()) }
    // This is the only definition that takes a parameter. The caller must pass a Context when
    // resolving it, for example with parametersOf(context), and the second constructor argument
    // comes from the graph.
    factory { (context: Context) -> AddressFormDialog(context, get()) }
    factory { EventDetailsViewModel(get()) }
}
