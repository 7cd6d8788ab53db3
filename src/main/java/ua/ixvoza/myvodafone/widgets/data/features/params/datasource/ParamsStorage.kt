/*
 * Stores ParamsDto as JSON under one key in the private NativeStorage preferences. getParamsDto
 * parses that JSON twice, once as ParamsDto and once as a plain map, and fills bucketsPhone and
 * activeBuckets from the first p-keyed entry. saveParamsDto writes the whole DTO back.
 */
package ua.ixvoza.myvodafone.widgets.data.features.params.datasource

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import ua.ixvoza.myvodafone.widgets.core.VFApplication
import ua.ixvoza.myvodafone.widgets.data.features.params.dto.ParamsDto

class ParamsStorage {
    companion object {
        const val PARAMS = "myVodafone.params"
    }

    private val prefs: SharedPreferences = VFApplication.context
        .getSharedPreferences("NativeStorage", Context.MODE_PRIVATE)

   fun getParamsDto(): ParamsDto {
       val json = prefs.getString(PARAMS, "")
       // Nothing saved yet parses to null; the defaults of ParamsDto stand in for it.
       val paramsDto = Gson().fromJson(json, ParamsDto::class.java) ?: ParamsDto()

       // A missing value gives null here, which skips the bucket step and leaves bucketsPhone
       // null.
       val jsonMap = Gson().fromJson(json, Map::class.java)

       // Entries keyed "p<digits>" hold the phone's list of active buckets
       val filteredMap = jsonMap?.filterKeys { (it as? String ?: "").matches(Regex("p\\d+")) }

       filteredMap?.let { map ->
           val key = map.keys.firstOrNull()
           // With no p-keyed entry, this falls back to p plus parentNumber, so parentNumber 123
           // gives p123.
           paramsDto.bucketsPhone = key as? String ?: "p${paramsDto.parentNumber}"

           val first = map.values.firstOrNull()
           val list = (first as? List<Map<String, Any?>>)

           // Unknown types are skipped, and a repeated type keeps the later code.
           list?.forEach { item ->
               when(item["type"] as String?) {
                   "internet" -> paramsDto.activeBuckets.internet = item["code"] as String?
                   "minutes" -> paramsDto.activeBuckets.minutes = item["code"] as String?
                   "sms" -> paramsDto.activeBuckets.sms = item["code"] as String?
               }
           }
       }

       return paramsDto
   }

    fun saveParamsDto(value: ParamsDto) {
        prefs.edit().putString(PARAMS, Gson().toJson(value)).apply()
    }
}
