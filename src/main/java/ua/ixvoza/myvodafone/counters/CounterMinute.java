/*
 * Wraps the "countersMainV2" answer block and exposes one counter whose type is "Minutes".
 * getCounters filters values.counters by type, so the inherited lookups search only that subset. A
 * select call copies the found entry into the private CounterData holder and returns this
 * instance, which the display getters then read. Each select call clears and replaces the holder,
 * so the getters throw NullPointerException until one succeeds. The percent shown comes from
 * unusedPercent.
 */
package ua.ixvoza.myvodafone.counters;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CounterMinute extends CounterJSON implements ICounter {

    /**
     * Null until a select call finds a counter, and reset to null at the start of each select
     * call.
     */
    private CounterData counterData;

	public CounterMinute(String backendAnswer)
	{
		super(backendAnswer);
	}
	
	/**
	 * Overrides the base no-argument getCounters, so getCounterByCodeJSON and getMainCounterJSON
	 * see only entries whose "type" is exactly "Minutes". Returns null when the block has an error
	 * or lacks values.counters, and an empty array when nothing matches.
	 */
	public JSONArray getCounters() {
        JSONArray counters = super.getCounters("counters");
        return super.filterByKeyVal(counters, "type", "Minutes");
	}

    /**
     * This getter and the other ICounter getters below read counterData, so they need a prior
     * successful select call.
     */
    @Override
    public String getInfo() {
        return counterData.toString();
    }

    @Override
    public String getCounterStr() {
        return counterData.getCounterStr();
    }

    @Override
    public int getCounterPercent() {
        return counterData.getCounterPercent();
    }

    @Override
    public String getCounterUnit() {
        return counterData.getCounterUnit();
    }

    @Override
    public String getShortPacketName() {
        return counterData.getShortPacketName();
    }

    /**
     * Returns the "code" of the first stored params entry for key whose "type" is exactly
     * "minutes", which is lowercase, unlike the "Minutes" used to filter counters. Returns "" when
     * no array is stored, when nothing matches, or when a JSONException stops the scan.
     */
    @Override
    public String getCodeFromParams(Context context, String key) {
        JSONArray params = getCodeFromParamsJSON(context, key);
        if(params != null) {
            try {
                for (int i = 0; i < params.length(); i++) {
                    JSONObject jsonObject = (JSONObject) params.get(i);
                    String type = jsonObject.optString("type", "");
                    if (type.equals("minutes")) {
                        return jsonObject.optString("code", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same block as CounterSMS; the two classes split it by counter type. The base constructor
     * calls this, so it must return a constant.
     */
    @Override
    public String getCounterServiceName() {
        return "countersMainV2";
    }

    /**
     * String copy of one minutes counter, where missing keys hold "-". As an inner class it can
     * call the outer hasValidValue.
     */
    private class CounterData {
        private String code;
        private String name;
        private String mainFlg;
        private String fullValue;
        private String unit;
        private String endDate;
        private String remainValue;
        private String type;
        private String priority;
        private String unusedPercent;

        public String getMainFlg() {
            return mainFlg;
        }

        public void setMainFlg(String mainFlg) {
            this.mainFlg = mainFlg;
        }

        public String getFullValue() {
            return fullValue;
        }

        public void setFullValue(String fullValue) {
            this.fullValue = fullValue;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getRemainValue() {
            return remainValue;
        }

        public void setRemainValue(String remainValue) {
            this.remainValue = remainValue;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPriority() {
            return priority;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getUnusedPercent() {
            return unusedPercent;
        }

        public void setUnusedPercent(String unusedPercent) {
            this.unusedPercent = unusedPercent;
        }


        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            sb.append("Code: " + getCode() + "\n");
            sb.append("Name: " + getName() + "\n");
            sb.append("MainFlg: " + getMainFlg() + "\n");
            sb.append("FullValue: " + getFullValue() + "\n");
            sb.append("Unit: " + getUnit() + "\n");
            sb.append("EndDate: " + getEndDate() + "\n");
            sb.append("RemainValue: " + getRemainValue() + "\n");
            sb.append("Type: " + getType() + "\n");
            sb.append("Priority: " + getPriority() + "\n");
            sb.append("UnusedPercent: " + getUnusedPercent() + "\n");
            return sb.toString();
        }

        /**
         * Returned as stored, without the unlimited check the internet counter applies; a missing
         * value shows as "-".
         */
        public String getCounterStr() {

            return getRemainValue();
        }

        /**
         * Parses unusedPercent as an int: "40" gives 40, while "-", "" or null give 0. A
         * fractional string such as "12.5" throws NumberFormatException.
         */
        public int getCounterPercent() {
            if(hasValidValue(unusedPercent))
            {
                return new Integer(getUnusedPercent());
            }
            return 0;
        }

        public String getCounterUnit() {
            return getUnit();
        }

        public String getShortPacketName() {
            return getName();
        }
    }

    /**
     * A fresh holder each time, so nothing from the previous counter survives; each missing key
     * becomes "-".
     */
    private void createDataFromJson(JSONObject jsonObject)
    {

        counterData = new CounterData();

        counterData.setCode(jsonObject.optString("code", DEFAULT_DATA_VALUE));
        counterData.setName(jsonObject.optString("name", DEFAULT_DATA_VALUE));
        counterData.setFullValue(jsonObject.optString("fullValue", DEFAULT_DATA_VALUE));
        counterData.setEndDate(jsonObject.optString("endDate", DEFAULT_DATA_VALUE));
        counterData.setMainFlg(jsonObject.optString("mainFlg", DEFAULT_DATA_VALUE));
        counterData.setUnit(jsonObject.optString("unit", DEFAULT_DATA_VALUE));
        counterData.setRemainValue(jsonObject.optString("remainValue", DEFAULT_DATA_VALUE));
        counterData.setType(jsonObject.optString("type", DEFAULT_DATA_VALUE));
        counterData.setPriority(jsonObject.optString("priority", DEFAULT_DATA_VALUE));
        counterData.setUnusedPercent(jsonObject.optString("unusedPercent", DEFAULT_DATA_VALUE));
    }

    /**
     * Clears the holder, then selects the first "Minutes" entry with mainFlg "Y". Returns this
     * instance, or null with the holder left null.
     */
    @Override
    public CounterMinute getMainCounter() {

        JSONObject mainCounter;

        counterData = null;

        if((mainCounter = getMainCounterJSON()) != null)
        {
            createDataFromJson(mainCounter);
            return this;
        }

        return null;

    }

    /**
     * Clears the holder and selects the first "Minutes" entry whose code matches. A code belonging
     * to a counter of another type is not found here.
     */
    @Override
    public CounterMinute getCounterByCode(String code) {

        JSONObject counter;

        counterData = null;

        if((counter = getCounterByCodeJSON(code)) != null)
        {
            createDataFromJson(counter);
            return this;
        }

        return null;
    }

    /**
     * Falls back to the main minutes counter when code is not found, and returns null only when
     * both lookups fail.
     */
    @Override
    public CounterMinute getUsedCounter(String code) {

        CounterMinute dop = getCounterByCode(code);

        if(dop == null)
        {
            return getMainCounter();
        }
        return dop;
    }
}
