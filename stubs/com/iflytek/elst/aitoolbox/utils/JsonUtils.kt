// Stand-in for the AI toolbox SDK's JSON helper (com.iflytek.elst.aitoolbox.utils.toJson).
package com.iflytek.elst.aitoolbox.utils

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

/** The object as JSON text (org.json objects as they print themselves). */
fun Any.toJson(): String = if (this is JSONObject || this is JSONArray) toString() else Gson().toJson(this)
