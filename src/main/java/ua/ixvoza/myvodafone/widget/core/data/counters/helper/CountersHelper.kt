/*
 * Extension functions that turn a flat list of counters into counters grouped by zone and then by
 * category. mapZone expands each counter into one copy per zone it lists and lowercases the zone.
 * mapZone also turns a region counter with priority 10 into a home counter with priority 1.
 * toGrouped then splits counters by zone string, and toGroupedByCategory orders the internet,
 * minute and SMS lists. toGrouped reads each zone as a single JSON primitive, so it needs input
 * that has already passed through mapZone.
 */
package ua.ixvoza.myvodafone.widget.core.data.counters.helper

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ua.ixvoza.myvodafone.widget.core.data.counters.models.Counter
import ua.ixvoza.myvodafone.widget.core.data.counters.models.CounterCategory
import ua.ixvoza.myvodafone.widget.core.data.counters.models.GroupedByCategory
import ua.ixvoza.myvodafone.widget.core.data.counters.models.GroupedCounters
import ua.ixvoza.myvodafone.widget.core.data.counters.models.Zone

fun List<Counter>.getBalance(): Counter {
    // With no balance counter present, a default Counter() is returned instead of null.
    return this.find { it.categoryType == CounterCategory.BALANCE.value } ?: Counter()
}

fun List<Counter>.getUsages(): List<Counter> {
    return this.filter {
        it.categoryType != CounterCategory.BALANCE.value &&
                it.categoryType != CounterCategory.SHAPING.value &&
                it.categoryType != CounterCategory.ROAMING.value
    }
}

fun List<Counter>.excludeBuckets(buckets: String): List<Counter> {
    // Matching uses String.contains, so a counter is dropped whenever its bucket type appears
    // anywhere inside buckets.
    return this.filter { !buckets.contains(it.bucketType) }
}

fun List<Counter>.mapZone(): List<Counter> {
    // flatMap lets a counter with three zones become three copies, each with a single primitive
    // zone.
    return this.flatMap {
        when {
            // A non-empty zoneList takes precedence over the zone field.
            !it.zoneList.isNullOrEmpty() -> it.zoneList!!.map { zone ->
                if (
                    zone.lowercase() == Zone.REGION.value.lowercase() &&
                    it.priority == 10
                ) {
                    // a region counter with priority 10 is treated as a home counter
                    it.copy(
                        priority = 1,
                        zone = JsonPrimitive(Zone.HOME.value),
                    )
                } else {
                    it.copy(zone = JsonPrimitive(zone.lowercase()))
                }
            }

            // A zone sent as a JSON array is split by element content; any other zone is treated
            // as a primitive and only lowercased.
            it.zone is JsonArray -> it.zone.jsonArray.map { zone ->
                if (
                    zone.jsonPrimitive.content.lowercase() == Zone.REGION.value.lowercase() &&
                    it.priority == 10
                ) {
                    it.copy(
                        priority = 1,
                        zone = JsonPrimitive(Zone.HOME.value),
                    )
                } else {
                    it.copy(zone = JsonPrimitive(zone.jsonPrimitive.content.lowercase()))
                }
            }

            else -> listOf(it.copy(zone = JsonPrimitive(it.zone.jsonPrimitive.content.lowercase())))
        }
    }
}

/**
 * Counters of other categories keep whatever categoryPriority they already had.
 */
fun List<Counter>.mapCategoryPriority(): List<Counter> {
    return this.map {
        when (it.categoryType) {
            CounterCategory.INTERNET.value ->
                it.copy(categoryPriority = 1)

            CounterCategory.MINUTE.value ->
                it.copy(categoryPriority = 2)

            CounterCategory.SMS.value ->
                it.copy(categoryPriority = 3)

            else -> it
        }
    }
}

fun List<Counter>.toSortedByPriority(): List<Counter> {
    return this.sortedBy { it.priority }
}

fun List<Counter>.toSortedByPrimary(): List<Counter> {
    // Booleans sort with false before true, so descending order puts primary counters first. The
    // sort is stable, so the priority order from toSortedByPriority holds within each group.
    return this.sortedByDescending { it.isPrimary }
}

fun List<Counter>.toSortedByCategoryPriority(): List<Counter> {
    return this.sortedBy { it.categoryPriority }
}

fun List<Counter>.toGroupedByCategory(): GroupedByCategory {
    // Keys are lowercased, so category matching here ignores case, unlike the exact comparisons in
    // getUsages.
    val groupedByCategory = this.groupBy { it.categoryType.lowercase() }
    val internetCounter =
        groupedByCategory[CounterCategory.INTERNET.value.lowercase()].orEmpty().toSortedByPriority()
            .toSortedByPrimary()
    val minuteCounter = groupedByCategory[CounterCategory.MINUTE.value.lowercase()].orEmpty()
        .toSortedByPriority().toSortedByPrimary()
    val smsCounter = groupedByCategory[CounterCategory.SMS.value.lowercase()].orEmpty()
        .toSortedByPriority().toSortedByPrimary()
    return GroupedByCategory(internet = internetCounter, minute = minuteCounter, sms = smsCounter)
}

fun GroupedByCategory.getCurrentZone(): String {
    if (minute.isNotEmpty()) {
        // This returns the name of the first minute counter, not its zone, and falls back to home
        // only when that name is null.
        return minute.firstOrNull()?.name ?: Zone.HOME.value
    }
    return Zone.HOME.value
}

fun List<Counter>.toGrouped(): GroupedCounters {
    // Counters whose zone is not roaming, home or abroad fall into no bucket and are dropped.
    val groupedByZone = this.groupBy { it.zone.jsonPrimitive.content }
    return GroupedCounters(
        roaming = groupedByZone[Zone.ROAMING.value].orEmpty().toGroupedByCategory(),
        home = groupedByZone[Zone.HOME.value].orEmpty().toGroupedByCategory(),
        abroad = groupedByZone[Zone.ABROAD.value].orEmpty().toGroupedByCategory(),
    )
}
