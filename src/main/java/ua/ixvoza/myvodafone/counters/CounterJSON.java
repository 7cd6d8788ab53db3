/*
 * Base class for the counter wrappers. The constructor parses the backend answer and keeps only
 * the object named by getCounterServiceName, and every lookup checks hasError on that object
 * first. The counter array comes from getCounters, which subclasses override, so
 * getCounterByCodeJSON and getMainCounterJSON search whatever array or filtered subset the
 * subclass supplies. The static and protected helpers also read and edit a JSON object of
 * per-number arrays, kept in SharedPreferences under keys made of "p" plus the number.
 */
package ua.ixvoza.myvodafone.counters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Базовый класс для парсинга входящих параметров JSONArray
 */

public abstract class CounterJSON {

    public static final String WIDGET_PARAMS_KEY = "myVodafone.widgetparams";
    public static final String WIDGET_PARAMS_STORAGE = "NativeStorage";
    public static final String TAG = "MyVodafoneWidgetParams";
    public static final String DEFAULT_DATA_VALUE = "-";

    /**
     * Removes the "p"+msisdn entry and saves the object back with commit, which writes
     * synchronously. An empty store is left alone, and unparsable JSON is caught without rewriting
     * the store. A missing key makes the removal a no-op, but the object is still written back.
     */
    public static void removeParams(Context context, String msisdn)
    {
        Log.d(TAG, "RemoveParams: "+ msisdn);
        SharedPreferences sharedPreferences=context.getSharedPreferences(WIDGET_PARAMS_STORAGE, Context.MODE_PRIVATE);
        String params=sharedPreferences.getString(WIDGET_PARAMS_KEY, "");
        if(!params.equalsIgnoreCase(""))
        {
            try {
                JSONObject jsObj=new JSONObject(params);
                jsObj.remove("p" + msisdn);
                Log.d(TAG, "RemoveParams remove: "+ msisdn);
                Log.d(TAG, "RemoveParams remove after: "+ jsObj.toString());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(WIDGET_PARAMS_KEY, jsObj.toString());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same store as removeParams. Null when the store is empty or unparsable, or when
     * the key is missing or not an array.
     */
    protected JSONArray getCodeFromParamsJSON(Context context, String msisdn)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(WIDGET_PARAMS_STORAGE, Context.MODE_PRIVATE);
        String params = sharedPreferences.getString(WIDGET_PARAMS_KEY, "");

        Log.d(TAG, "Get data from params");
        Log.d(TAG, params);

        JSONArray valParams = null;

        if(!params.equalsIgnoreCase(""))
        {
            try {
                JSONObject jsObj = new JSONObject(params);

                Log.d(TAG, "Get data by key: " + msisdn);

                //получить последние параметры конкретного номера
                valParams = jsObj.optJSONArray("p" + msisdn);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return valParams;
    }

    public abstract String getCounterServiceName();
    /**
     * Default of null; none of the three subclasses here override it.
     */
    public String getCounterServiceSubType()
    {
        return null;
    }

	public JSONObject getData() {
		return this.data;
	}

	/**
	 * Only an "error" field equal to 0 counts as success. A missing field reads as 11111, and a
	 * null data object is an error too. For example, {"error":0} passes and {} fails.
	 */
	public boolean hasError()
	{
		if(getData() == null)
		{
			return true;
		}

		int error = getData().optInt("error", 11111);

		return error != 0;
	}

	protected void setData(JSONObject data) {
		this.data = data;
	}

	/**
	 * Private, so subclasses must pass a backend answer string.
	 */
	private CounterJSON()
	{
	}

	/**
	 * getCounterServiceName dispatches to the subclass before that subclass's fields are
	 * initialised; this works only because the overrides return literals. Unparsable input or a
	 * missing key leaves data null, which hasError reports as an error.
	 */
	public CounterJSON(String backendAnswer)
	{
		try {
			JSONObject answer = new JSONObject(backendAnswer);
			this.data = answer.optJSONObject(getCounterServiceName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private JSONObject data;
	
	/**
	 * optJSONArray gives null when "values" is an object, which is the shape read by getValues.
	 */
	private JSONArray getArrayValues()
	{
		if(!hasError())
		{
			return this.data.optJSONArray("values");
		}
		return null;
	}
	
	/**
	 * optJSONObject gives null when "values" is an array, which is the shape read by
	 * getArrayValues.
	 */
	public JSONObject getValues()
	{
		if(!hasError())
		{
			return this.data.optJSONObject("values");
		}
		return null;
	}
	
	public JSONArray getCounters()
	{
		return getCounters(null);
	}

    /**
     * A null key reads values as an array. Any other key reads values as an object and returns the
     * array under that key. Returns null on error, or when any level is missing or has the wrong
     * type.
     */
    public JSONArray getCounters(String key)
    {

        if(!hasError())
        {
            if (key == null) {
                return getArrayValues();
            } else {
                JSONObject values = getValues();
                if (values != null) {
                    return values.optJSONArray(key);
                }
            }
        }

        return null;
    }
	
	/**
	 * Keeps, in order, the object entries whose key string equals filterby exactly, and skips
	 * non-object entries. Null input gives null, while no matches give an empty array. optString
	 * reads a missing key as "", so such entries match only when filterby is "".
	 */
	protected JSONArray filterByKeyVal(JSONArray ar, String key, String filterby)
	{

        if (ar != null) {
            JSONArray result = new JSONArray();

            for (int i = 0; i < ar.length(); i++) {
                try {
                    if(ar.get(i) instanceof JSONObject) {
                        JSONObject counter = (JSONObject) ar.get(i);
                        String val = counter.optString(key);
                        if (val.equals(filterby)) {
                            result.put(counter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        
        return null;
    }
	
	/**
	 * Returns the first object entry whose "code" equals code. A missing code reads as "", so
	 * passing "" matches the first entry without one; a null code never matches.
	 */
	public JSONObject getCounterByCodeJSON(String code)
	{
		if(!hasError())
		{
			JSONArray counters = getCounters();
			if (counters != null) {
                for(int i = 0; i < counters.length(); i++) {

                    try {
                        if (counters.get(i) instanceof JSONObject) {
                            JSONObject counter = (JSONObject) counters.get(i);
                            String cCode = counter.optString("code", "");
                            if (cCode.equals(code)) {
                                return counter;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
			}
		}
		
		return null;
	}

    /**
     * Returns the first object entry with mainFlg exactly "Y", and a missing flag reads as "N".
     * Returns null on error, when there is no array, or when nothing matches.
     */
    public JSONObject getMainCounterJSON() {
        if(!hasError())
        {
            JSONArray counters = getCounters();
            if(counters != null)
            {
                for (int i = 0; i < counters.length(); i++) {
                    JSONObject counter = null;
                    try {
                        if (counters.get(i) instanceof JSONObject) {
                            counter = (JSONObject) counters.get(i);
                            String mainFlg = counter.optString("mainFlg", "N");
                            if (mainFlg.equals("Y")) {
                                return counter;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * False for null, "" and "-", the last being the placeholder that the subclasses'
     * createDataFromJson stores for missing keys.
     */
    public boolean hasValidValue(String val)
    {
        return val != null && !val.equals(DEFAULT_DATA_VALUE)  && !val.equals("");
    }
}
