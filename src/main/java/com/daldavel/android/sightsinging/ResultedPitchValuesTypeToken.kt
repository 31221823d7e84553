/*
 * Captures the Map<Int, List<Double>> type so that Gson can deserialize this generic map.
 */
package com.daldavel.android.sightsinging

import com.google.gson.reflect.TypeToken

private class ResultedPitchValuesTypeToken: TypeToken<Map<Int, List<Double>>>()
