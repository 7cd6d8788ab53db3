/*
 * Mutable holder for settings shared by all widgets: the time of the last alarm-driven update, the
 * alarm update interval and a transparency value. PeriodicAlarmReceiver loads it through
 * WidgetUtils, sets lastUpdateOnAlarm when the interval has expired and saves it back.
 */
package ua.ixvoza.myvodafone;

public class ModelGlobalWidgetData {

    private long lastUpdateOnAlarm;//last update time by alarm
    private int alarmUpdateInterval;//alarm update interval
    private int transparency;

    /**
     * No validation is done, so any interval or transparency value, zero or negative included, is
     * stored exactly as given.
     */
    public ModelGlobalWidgetData(long lastUpdateOnAlarm, int alarmUpdateInterval, int transparency) {
        this.lastUpdateOnAlarm = lastUpdateOnAlarm;
        this.alarmUpdateInterval = alarmUpdateInterval;
        this.transparency = transparency;
    }

    public long getLastUpdateOnAlarm() {
        return lastUpdateOnAlarm;
    }

    public void setLastUpdateOnAlarm(long lastUpdateOnAlarm) {
        this.lastUpdateOnAlarm = lastUpdateOnAlarm;
    }

    public int getAlarmUpdateInterval() {
        return alarmUpdateInterval;
    }

    public void setAlarmUpdateInterval(int alarmUpdateInterval) {
        this.alarmUpdateInterval = alarmUpdateInterval;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    @Override
    public String toString() {
        return "GlobalWidgetData{" +
                "lastUpdateOnAlarm=" + lastUpdateOnAlarm +
                ", alarmUpdateInterval=" + alarmUpdateInterval +
                ", transparency=" + transparency +
                '}';
    }
}
