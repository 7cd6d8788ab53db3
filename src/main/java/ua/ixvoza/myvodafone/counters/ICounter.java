/*
 * Contract shared by the counter wrappers: select a counter by code or main flag, then read its
 * display string, percent, unit and name.
 */
package ua.ixvoza.myvodafone.counters;

import android.content.Context;

public interface ICounter {
    String getInfo();
    String getCounterStr();
    int getCounterPercent();
    String getCounterUnit();
    String getShortPacketName();
    ICounter getCounterByCode(String code);
    ICounter getMainCounter();
    ICounter getUsedCounter(String code);
    String getCodeFromParams(Context context, String msisdn);
}
