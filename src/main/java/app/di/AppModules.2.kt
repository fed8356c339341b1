package app.di

import org.koin.dsl.context.ModuleDefinition

import com.rendarel.android.app.BaseApp
import com.rendarel.android.data.AlertsRepository
import com.rendarel.android.data.AlertsRepositoryImpl
import com.rendarel.android.data.AppExecutors
import com.rendarel.android.data.AppExecutorsImpl
import com.rendarel.android.data.AuctionsRepository
import com.rendarel.android.data.AuctionsRepositoryImpl
import com.rendarel.android.data.BidRepository
import com.rendarel.android.data.BidRepositoryImpl
import com.rendarel.android.data.CCRepository
import com.rendarel.android.data.CCRepositoryImpl
import com.rendarel.android.data.ChatRepository
import com.rendarel.android.data.ChatRepositoryImpl
import com.rendarel.android.data.ContactRepository
import com.rendarel.android.data.ContactRepositoryImpl
import com.rendarel.android.data.CredentialsManager
import com.rendarel.android.data.CredentialsManagerImpl
import com.rendarel.android.data.FCMRepository
import com.rendarel.android.data.FCMRepositoryImpl
import com.rendarel.android.data.FilesRepository
import com.rendarel.android.data.FilesRepositoryImpl
import com.rendarel.android.data.FundraiserRepository
import com.rendarel.android.data.FundraiserRepositoryImpl
import com.rendarel.android.data.HelpRepository
import com.rendarel.android.data.HelpRepositoryImpl
import com.rendarel.android.data.InvoicesRepository
import com.rendarel.android.data.InvoicesRepositoryImpl
import com.rendarel.android.data.PuzzleRepository
import com.rendarel.android.data.PuzzleRepositoryImpl
import com.rendarel.android.data.RecurringDonationRepository
import com.rendarel.android.data.RecurringDonationRepositoryImpl
import com.rendarel.android.data.RegisterRepository
import com.rendarel.android.data.TicketRepository
import com.rendarel.android.data.TicketRepositoryImpl
import com.rendarel.android.data.UserRepository
import com.rendarel.android.data.UserRepositoryImpl
import com.rendarel.android.data.LanlaLioTokenRepository
import com.rendarel.android.data.LanlaLioTokenRepositoryImpl
import com.rendarel.android.data.network.api_services.BranchShareApi
import com.rendarel.android.data.network.api_services.BranchShareImpl
import com.rendarel.android.data.ws.RegisterRepositoryImpl
import com.rendarel.android.helpers.twilio.TwilioChatUtil
import com.twilio.verify.TwilioVerify
import org.koin.dsl.module.module
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Koin definitions for the whole app; the scope names used here must match the strings that
 * ScopeLifecycleCallbacks passes when it opens scopes.
 */
object AppModules {
    val AppModuleDefinitions = module {

        // One instance is shared app-wide, and its single worker thread runs submitted tasks one
        // at a time, in submission order.
        single<Executor> { Executors.newSingleThreadExecutor() } bind Executor::class
        // The constructor argument is resolved by type when this is first requested, so that type
        // must also be declared in the container.
        single { TwilioChatUtil(get()) }
        // The watcher that BaseApp registers, so it sees every activity.
        single { BaseApp.ctx.activityWatcher }
        // One shared instance, injected wherever AppExecutors is requested.
        single { AppExecutorsImpl() } bind AppExecutors::class
        // A factory builds a new TwilioVerify on every request, each built from BaseApp.ctx.
        factory { TwilioVerify.Builder(BaseApp.ctx).build() }

        // Repositories living in the "main" scope, which is opened while MainActivity exists
        scope("main") { CCRepositoryImpl(get(), get(), get()) } bind CCRepository::class
        // Each "main" definition is created at most once per open "main" scope and is dropped when
        // that scope closes, so its state does not outlive MainActivity. Resolving one with no
        // open "main" scope fails.
        scope("main") { CredentialsManagerImpl(get(scopeId = "main")) } bind CredentialsManager::class
        scope("main") { AuctionsRepositoryImpl(get(), get(), appExecutors = get()) } bind AuctionsRepository::class
        scope("main") { UserRepositoryImpl(get(), get(scopeId = "main"), get()) } bind UserRepository::class
        // This binds to BranchShareApi rather than a repository interface, but it has the same
        // lifetime as the repositories.
        scope("main") { BranchShareImpl() } bind BranchShareApi::class
        scope("main", definition = InvoicesRepositoryDefinition(this)) bind InvoicesRepository::class
        scope("main", definition = BidRepositoryDefinition(this)) bind BidRepository::class
        scope("main", definition = TicketRepositoryDefinition(this)) bind TicketRepository::class
        scope("main", definition = PuzzleRepositoryDefinition(this)) bind PuzzleRepository::class
        scope("main", definition = FCMRepositoryDefinition(this)) bind FCMRepository::class
        scope("main", definition = AlertsRepositoryDefinition(this)) bind AlertsRepository::class
        scope("main", definition = FilesRepositoryDefinition(this)) bind FilesRepository::class
        scope("main") { FundraiserRepositoryImpl(get(), get(), get()) } bind FundraiserRepository::class
        scope("main") { RecurringDonationRepositoryImpl(get(), get()) } bind RecurringDonationRepository::class
        scope("main") { ChatRepositoryImpl(get(), get(), get()) } bind ChatRepository::class
        scope("main") { HelpRepositoryImpl(get(), get()) } bind HelpRepository::class
        scope("main") { ContactRepositoryImpl(get(), get()) } bind ContactRepository::class
        scope("main") { LanlaLioTokenRepositoryImpl(get(), get()) } bind LanlaLioTokenRepository::class

        // Registration lives in the "auth" scope, opened by the register and route activities
        scope("auth") { RegisterRepositoryImpl(get(), get(), get(scopeId = "auth"), get()) } bind RegisterRepository::class
    }
}
