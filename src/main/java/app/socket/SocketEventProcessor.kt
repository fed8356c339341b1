/*
 * Base class for socket event handlers. Each subclass implements process for a raw event, reading
 * it through the shared key and model-type constants. JSON objects are turned into typed models
 * with parseModel.
 */
package app.socket

import com.google.gson.Gson
import org.json.JSONObject

abstract class SocketEventProcessor {

    val itemType = "HbItem"
    val bidType = "HbBid"
    val purchaseType = "HbPurchase"
    val donationPurchaseType = "HbDonationPurchase"
    val fundraisingPageType = "HbFundraisingPage"
    val categoryType = "HbCategory"

    val valuesKey = "values"
    val attributesKey = "attributes"
    val modelKey = "model"

    /**
     * Gson is created on the first parse and then reused.
     */
    val gson: Gson by lazy { Gson() }

    abstract fun process(event: JSONObject?)

    /**
     * The JSONObject is serialized back to a string, which Gson then maps onto clazz.
     */
    fun <T> parseModel(clazz: Class<T>, jsonObject: JSONObject): T {
        return gson.fromJson(jsonObject.toString(), clazz)
    }
}
