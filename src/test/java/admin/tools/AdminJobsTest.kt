package admin.tools

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import addItem.AddItemFragment
import app.admin.additemfill.AddItemFillDialog
import app.donor.DonorInfoFragment
import app.auction.category.DashboardFragment
import app.auction.category.openTab
import auctiondetails.openAuction
import com.rendarel.android.R
import com.rendarel.android.screens.main.MainActivity
import com.rendarel.android.screens.servicemessage.ServiceMessageActivity
import harness.AppHarness
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.list
import stubs.server.str

/** The organisers' admin tools: an item added with a photo, sent to the server, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class AdminJobsTest {
    @get:Rule val app = AppHarness()

    private val photo: ByteArray = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    private fun sheet(main: MainActivity, type: Class<*>) =
        app.await(type.simpleName) { main.supportFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.isResumed }?.view }

    /** Signs in, opens the gala, and from its dashboard's admin tools asks to add an item. */
    private fun addItem(): MainActivity {
        val main = app.signIn()
        val dashboard = app.openTab(main, app.openAuction(main, "Spring Gala"), "Dashboard", DashboardFragment::class.java)
        app.tap(app.await("the admin button") { dashboard.findViewById<View>(R.id.btnAdmin).takeIf { it.isShown } })
        app.tap(sheet(main, AdminToolsFragment::class.java).findViewById(R.id.btnAddItem))
        return main
    }

    /** Fills the item form, taps the photo slot (camera allowed) and answers the chooser with [result]; submits and confirms. */
    private fun fillAndSend(main: MainActivity, name: String, result: (Intent) -> Intent?) {
        shadowOf(app.application).grantPermissions(Manifest.permission.CAMERA)
        val form = sheet(main, AddItemFillDialog::class.java)
        app.type(form.findViewById(R.id.etItemName), name)
        app.type(form.findViewById(R.id.etItemDescription), "Hand-made, queen size")
        app.type(form.findViewById(R.id.etFairMarketValue), "300")
        val photos = form.findViewById<RecyclerView>(R.id.recyclerView)
        app.tap(app.await("the photo slot") { photos.getChildAt(0) })
        val chooser = app.await("the chooser") { shadowOf(main).nextStartedActivityForResult }.intent
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, result(chooser))
        app.await("the photo") { photos.adapter?.itemCount?.takeIf { it == 2 } }
        app.tap(form.findViewById(R.id.btnAddItem))
        app.tap(app.next(ServiceMessageActivity::class.java).findViewById<View>(R.id.btnOk))
    }

    private fun sentItem(name: String) = app.await("item sent") { synchronized(app.server.store) { app.server.store.lots.firstOrNull { it.str("name") == name } } }

    /** The user donates an item, with a photo picked from the gallery. */
    @Test
    fun donateItemWithGalleryPhoto() {
        val main = addItem()
        app.tap(sheet(main, AddItemFragment::class.java).findViewById(R.id.btnDonatingItem))
        val picked = File(app.application.cacheDir, "quilt.jpg").apply { writeBytes(photo) }
        fillAndSend(main, "Harbour quilt") { Intent().setData(Uri.fromFile(picked)) }
        val lot = sentItem("Harbour quilt")
        assertEquals(1, lot.list("images").size)
        // the media store entry made for a camera is removed, since the photo came from the gallery
        val media = shadowOf(app.application.contentResolver)
        assertEquals(listOf(1, 1), listOf(media.insertStatements.size, media.deleteStatements.size))
        assertEquals("Ada Lane", lot.str("donor"))
    }

    /** The user adds an item for another donor, with a photo taken with the camera. */
    @Test
    fun addItemForAnotherDonorWithCameraPhoto() {
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        shadowOf(app.application.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.application.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val main = addItem()
        app.tap(sheet(main, AddItemFragment::class.java).findViewById(R.id.btnNotTheDonor))
        val donor = sheet(main, DonorInfoFragment::class.java)
        app.type(donor.findViewById(R.id.etDonorFirstName), "Carla")
        app.type(donor.findViewById(R.id.etDonorLastName), "Moss")
        app.type(donor.findViewById(R.id.etDonorEmail), "carla@example.com")
        app.tap(donor.findViewById(R.id.btnSaveDonorInfo))
        fillAndSend(main, "Sea kayak") { chooser ->
            // the camera app writes its photo where it was asked to, and returns no data
            @Suppress("DEPRECATION") val output = (chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent).getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
            shadowOf(app.application.contentResolver).registerInputStreamSupplier(output) { photo.inputStream() }
            null
        }
        val lot = sentItem("Sea kayak")
        assertEquals(1, lot.list("images").size)
        assertEquals(0, shadowOf(app.application.contentResolver).deleteStatements.size)
        assertEquals("Carla Moss", lot.str("donor"))
    }
}
