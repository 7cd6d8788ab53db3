/*
 * Builds a Glance app widget row showing the remaining balance of up to three counters for one
 * zone: the first internet, minute and SMS entry from the grouped data. CountersList refills a
 * caller-supplied list, turns each counter's remaining and maximum amounts into display strings,
 * and hands them to CounterItem. CounterItem picks an icon by category and draws it next to the
 * text. Tapping anywhere in the column starts the activity from the deep link intent. Weighted
 * spacers spread the items across the row, with a layout that depends on how many counters were
 * found.
 */
package ua.ixvoza.myvodafone.widget.ui.components.widget

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.Image
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonPrimitive
import ua.ixvoza.myvodafone.widget.R
import ua.ixvoza.myvodafone.widget.core.data.counters.models.Counter
import ua.ixvoza.myvodafone.widget.core.data.counters.models.CounterCategory
import ua.ixvoza.myvodafone.widget.core.data.counters.models.GroupedCounters
import ua.ixvoza.myvodafone.widget.core.utils.Deeplink
import ua.ixvoza.myvodafone.widget.core.utils.Units
import ua.ixvoza.myvodafone.widget.ui.theme.Type

@Composable
public fun CountersList(
    groupedCounters: GroupedCounters,
    selectedZone: String,
    countersList: MutableList<Counter> = mutableListOf(),
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(modifier = modifier
        .clickable(actionStartActivity(Deeplink.createDeepLinkIntent())),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Row(
            modifier = GlanceModifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clearing first stops counters from an earlier composition from piling up when the
            // same list is passed in again, so the list holds zero to three items each time.
            countersList.clear()

            groupedCounters[selectedZone]?.internet?.firstOrNull()?.let { countersList.add(it) }
            groupedCounters[selectedZone]?.minute?.firstOrNull()?.let { countersList.add(it) }
            groupedCounters[selectedZone]?.sms?.firstOrNull()?.let { countersList.add(it) }


            // The spacers trace as follows. Three items give item, spacer, item, spacer, item. Two
            // items give spacer, item, spacer, spacer, item, spacer. One item gets no spacers.
            countersList.forEachIndexed { index, counterItem ->
                if (countersList.size == 2) {
                    Spacer(modifier = GlanceModifier.defaultWeight())
                }
                // An amount of 100000 or more counts as unlimited, so the value shows the
                // unlimited string and the maximum becomes empty.
                val isUnlimited = counterItem.remainingValue.amount.jsonPrimitive.double >= 100000

                // This is a var because the small-internet branch below replaces it with the MB
                // label.
                var currentUnits = LocalContext.current.getString(
                    Units.transform(
                        counterItem.remainingValue.units
                    )
                )

                val currentValue = when {
                    isUnlimited -> LocalContext.current.getString(R.string.counter_unlim)
                    // Internet amounts below 1 are scaled by 1024 and labelled in MB, so 0.5
                    // shows as "512.00" with two decimals in the default locale.
                    counterItem.categoryType == CounterCategory.INTERNET.value &&
                        counterItem.remainingValue.amount.jsonPrimitive.double < 1 -> {
                        currentUnits = LocalContext.current.getString(R.string.counter_unit_mb)
                        counterItem.remainingValue.amount.jsonPrimitive.double
                            .times(1024)
                            .let { String.format("%.2f", it) }
                    }

                    else -> counterItem.remainingValue.amount.jsonPrimitive.double.toInt()
                        .let {
                            // Check if the value is a whole number
                            if (counterItem.remainingValue.amount.jsonPrimitive.double % 1 == 0.0) {
                                "$it"
                            } else {
                                // A fractional amount such as 2.5 keeps two decimals as "2.50",
                                // while a whole amount such as 5.0 prints as "5" from the
                                // truncated int.
                                String.format("%.2f", counterItem.remainingValue.amount.jsonPrimitive.double)
                            }
                        }
                }

                // The maximum is truncated toward zero, so 10.9 becomes "10". CounterItem uses it
                // only to decide whether units are shown.
                val maximumValue = when {
                    isUnlimited -> ""
                    else -> counterItem.maximumAmount.toInt().toString()
                }


                // isSingle is true only when exactly one counter was found, which makes
                // CounterItem left-align its row.
                CounterItem(
                    currentValue = currentValue, maximumValue = maximumValue, currentUnits, countersList.size == 1,
                    counterItem.categoryType
                )

                // A spacer follows every item except the last, and with two items it also follows
                // the last one.
                if (countersList.lastIndex != index || countersList.size == 2) {
                    Spacer(modifier = GlanceModifier.defaultWeight())
                }
            }
        }
    }
}


@Composable
internal fun CounterItem(
    currentValue: String = "",
    maximumValue: String = "",
    currentUnits: String = "",
    isSingle: Boolean = false,
    type:String = "",
    modifier: GlanceModifier = GlanceModifier,
) {

    // An unrecognised category is logged and falls back to the data icon, so the item still
    // renders.
    val icon = when (type) {
        CounterCategory.INTERNET.value -> R.drawable.data
        CounterCategory.MINUTE.value -> R.drawable.call
        CounterCategory.SMS.value -> R.drawable.sms
        else ->  {
            Log.e("CounterItem", "Unknown counter type: $type")
            R.drawable.data
        }
    }

    Row(
        modifier = modifier,
        horizontalAlignment =
        if (isSingle) Alignment.Start else Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(icon),
            contentDescription = "Coin icon",
            modifier = GlanceModifier.size(20.dp),
            colorFilter = ColorFilter.tint(GlanceTheme.colors.error),
        )
        Spacer(GlanceModifier.width(4.dp))
        // The maximum value itself is never drawn. Units are appended only when it is non-empty,
        // so unlimited counters show just the unlimited text.
        Text(
            text =
            "${currentValue} ${if(maximumValue.isNotEmpty()) currentUnits else "" }",
            style = Type.withContextRegularMedium(LocalContext.current).copy(color = GlanceTheme.colors.secondary)
        )
    }
}
