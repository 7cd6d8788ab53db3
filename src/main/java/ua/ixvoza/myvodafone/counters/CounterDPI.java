/*
 * Wraps the "countersMainDPIv2" block of a backend JSON answer and exposes one counter from its
 * values.counters array. A select call (getMainCounter, getCounterByCode or getUsedCounter) finds
 * a JSON entry through the CounterJSON lookups, copies its fields into the private CounterData
 * holder and returns this same instance. Every display getter then reads that holder. The holder
 * is per-instance state, so each select call replaces what earlier callers see, and a getter
 * called before a successful select finds counterData null. Remaining values at or above 51200 are
 * shown as an infinity sign.
 */
package ua.ixvoza.myvodafone.counters;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Обертка для JSONArray из parameters['counters']
 */

public class CounterDPI extends CounterJSON implements ICounter {

	/**
	 * Compared against remainValue in CounterData.isUnlimited: 50 * 1024 = 51200, so a remainder
	 * of 51200 or more counts as unlimited.
	 */
	public static final int UNLIMITED_INTERNET_VALUE = 50 * 1024;
	
	/**
	 * Null until a select call finds a counter, and set back to null at the start of every select
	 * call.
	 */
	private CounterData counterData;
	
	public CounterDPI(String backendAnswer)
	{
		super(backendAnswer);
	}
	
	/**
	 * Overrides the no-argument base method, so the inherited getCounterByCodeJSON searches
	 * values.counters rather than a values array. Null when the answer has an error or that array
	 * is missing.
	 */
	public JSONArray getCounters() {
		return super.getCounters("counters");
	}

    /**
     * This getter and the others down to getShortPacketName read counterData, so they throw
     * NullPointerException unless a select call has succeeded first.
     */
    public String getCode() {
        return counterData.getCode();
    }

    public String getName() {
        return counterData.getName();
    }

    public String getMainFlg() {
        return counterData.getMainFlg();
    }

    public String getFullValue() {
        return counterData.getFullValue();
    }

    public String getUnit() {
        return counterData.getUnit();
    }

    public String getEndDate() {
        return counterData.getEndDate();
    }

    public String getRemainValue() {
        return counterData.getRemainValue();
    }

    public String getType() {
        return counterData.getType();
    }

    public String getPriority() {
        return counterData.getPriority();
    }

    public String getRoamingFlg() {
        return counterData.getRoamingFlg();
    }

    public String getPercent() {
        return counterData.getPercent();
    }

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
     * The CounterJSON constructor uses this key on the top-level answer while super construction
     * is still running, so it must return a constant and not read fields of this class.
     */
    @Override
    public String getCounterServiceName() {
        return "countersMainDPIv2";
    }

    /**
     * Reads the array stored for key via getCodeFromParamsJSON and returns the "code" of the first
     * entry whose "type" is exactly "internet". Returns "" when nothing is stored for the key,
     * when no entry matches, or when a JSONException stops the scan.
     */
    @Override
    public String getCodeFromParams(Context context, String key) {
        JSONArray params = getCodeFromParamsJSON(context, key);
        if(params != null) {
            Log.d(TAG, "CounterDPI.getCodeFromParams: " + params.toString());
            try {
                for (int i = 0; i < params.length(); i++) {
                    JSONObject jsonObject = (JSONObject) params.get(i);
                    String type = jsonObject.optString("type", "");
                    if (type.equals("internet")) {
                        return jsonObject.optString("code", "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG, "CounterDPI.getCodeFromParams: is null");
        }
        return "";
    }

    /**
     * Flat string copy of one counter. Keys missing from the JSON hold "-" (DEFAULT_DATA_VALUE).
     * As an inner class it reaches the outer hasValidValue and UNLIMITED_INTERNET_VALUE.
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
        private String roamingFlg;
        private String percent;

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public String getRoamingFlg() {
            return roamingFlg;
        }

        public void setRoamingFlg(String roamingFlg) {
            this.roamingFlg = roamingFlg;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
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
            sb.append("RoamingFlg: " + getRoamingFlg() + "\n");
            sb.append("Percent: " + getPercent() + "\n");
            return sb.toString();
        }

        /**
         * hasValidValue runs first, so "-" or "" give false instead of reaching new Double, though
         * any other non-numeric string still throws NumberFormatException. Example: "60000" parses
         * to 60000.0 ≥ 51200, which gives true, while "2048" gives false.
         */
        public boolean isUnlimited()
        {
            return hasValidValue(remainValue) && new Double(getRemainValue()) >= UNLIMITED_INTERNET_VALUE;
        }

        /**
         * Example: remainValue "60000" yields the infinity sign, while "2048" or the placeholder
         * "-" is returned unchanged.
         */
        public String getCounterStr() {

            if(isUnlimited())return "\u221e";
            return getRemainValue();
        }

        /**
         * "35" gives 35, and "-", "" or null give 0. A fractional string such as "12.5" throws
         * NumberFormatException, because new Integer accepts only integer text.
         */
        public int getCounterPercent() {
            if(hasValidValue(percent))
            {
                return new Integer(percent);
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
     * A fresh holder each time, so no field of the previously selected counter carries over.
     * optString turns each missing key into "-".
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
        counterData.setRoamingFlg(jsonObject.optString("roamingFlg", DEFAULT_DATA_VALUE));
        counterData.setPercent(jsonObject.optString("percent", DEFAULT_DATA_VALUE));

    }

    /**
     * Stricter than the base rule: it picks the first entry, in array order, with mainFlg "Y" and
     * roamingFlg "N". A missing roamingFlg defaults to "N" and counts as non-roaming, while a
     * missing mainFlg never matches. Returns null on error, when the array is missing, or when
     * nothing matches.
     */
    @Override
    public JSONObject getMainCounterJSON() {
        if(!hasError())
        {
            JSONArray counters = getCounters();
            if(counters != null)
            {
                for (int i = 0; i < counters.length(); i++) {
                    JSONObject counter = null;
                    try {
                        counter = (JSONObject) counters.get(i);
                        String mainFlg = counter.optString("mainFlg", "N");
                        String isRoaming = counter.optString("roamingFlg", "N");
                        if (mainFlg.equals("Y") && isRoaming.equals("N")){
                            return counter;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    @Override
    public CounterDPI getMainCounter() {

        JSONObject mainCounter;

        // Cleared first so that a failed search leaves no stale counter behind.
        counterData = null;

        if((mainCounter = getMainCounterJSON()) != null)
        {
            Log.d(TAG, "getMainCounter: " + mainCounter.toString());
            createDataFromJson(mainCounter);
            // Returns the same instance, not a copy, so a later select call changes what this
            // reference reports.
            return this;
        }

        return null;

    }

    @Override
    public CounterDPI getCounterByCode(String code) {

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
     * Prefers the counter with the given code and falls back to the main non-roaming counter. It
     * returns null only when both lookups fail; for example, an unknown code with a main entry
     * present selects that entry.
     */
    @Override
    public CounterDPI getUsedCounter(String code) {

        Log.d(TAG, "getUsedCounter(" + code + ")");

        CounterDPI dop = getCounterByCode(code);

        if(dop == null)
        {
            Log.d(TAG, "getUsedCounter("+code+")=> not founed->useMain");
            return getMainCounter();
        }

        return dop;
    }
}
