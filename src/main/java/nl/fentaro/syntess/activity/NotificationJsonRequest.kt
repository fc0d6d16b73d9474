package nl.fentaro.syntess.activity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import nl.fentaro.syntess.syntessurl.FCM_SEND_URL

import org.json.JSONObject

/** Posts a push message ({to, data}) as JSON to the push service. */
class NotificationJsonRequest(
    message: JSONObject,
    listener: Response.Listener<JSONObject?>,
    errorListener: Response.ErrorListener,
) : JsonObjectRequest(Request.Method.POST, FCM_SEND_URL, message, listener, errorListener)
