package com.ralvenex.unitecollaboratecommon.utils

import com.google.gson.JsonArray

/** The ids as a JSON array request body, e.g. [4, 9]. */
fun List<Int>.toRequestParameter(): JsonArray = JsonArray().apply { this@toRequestParameter.forEach { add(it) } }
