/*
 * Mutable record of the last API answer for one phone number, with the time of the last manual
 * update and of the last API call. ApiRequestJobIntentService reads the stored copy to decide
 * whether a new call is allowed and to replay the old answer, and it saves a new copy after each
 * accepted response.
 */
package ua.ixvoza.myvodafone;

public class ModelLastApiResponse {

    private String phoneNumber;
    private String lastApiResponse;
    private long lastManualUpdateTime;
    private long lastApiCallTime;

    /**
     * lastApiCallTime is not set here and starts at 0, so callers set it separately, as
     * ApiRequestJobIntentService does right after construction.
     */
    public ModelLastApiResponse(String phoneNumber, String lastApiResponse, long lastManualUpdateTime) {
        this.phoneNumber = phoneNumber;
        this.lastApiResponse = lastApiResponse;
        this.lastManualUpdateTime = lastManualUpdateTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLastApiResponse() {
        return lastApiResponse;
    }

    public void setLastApiResponse(String lastApiResponse) {
        this.lastApiResponse = lastApiResponse;
    }

    public long getLastManualUpdateTime() {
        return lastManualUpdateTime;
    }

    public void setLastManualUpdateTime(long lastManualUpdateTime) {
        this.lastManualUpdateTime = lastManualUpdateTime;
    }

    public long getLastApiCallTime() {
        return lastApiCallTime;
    }

    public void setLastApiCallTime(long lastApiCallTime) {
        this.lastApiCallTime = lastApiCallTime;
    }

    @Override
    public String toString() {
        return "ModelLastApiResponse{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", lastApiResponse='" + lastApiResponse + '\'' +
                ", lastManualUpdateTime=" + lastManualUpdateTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModelLastApiResponse that = (ModelLastApiResponse) o;

        // Compares all four fields; phoneNumber and lastApiResponse must be non-null, or equals
        // throws NullPointerException.
        if (lastManualUpdateTime != that.lastManualUpdateTime) return false;
        if (!phoneNumber.equals(that.phoneNumber)) return false;
        if (lastApiCallTime != that.lastApiCallTime) return false;
        return lastApiResponse.equals(that.lastApiResponse);

    }

    @Override
    public int hashCode() {
        // Hashes only three fields, leaving out lastApiCallTime, which still keeps equal objects
        // at equal hash codes; the shift and XOR fold the 64-bit time into 32 bits.
        int result = phoneNumber.hashCode();
        result = 31 * result + lastApiResponse.hashCode();
        result = 31 * result + (int) (lastManualUpdateTime ^ (lastManualUpdateTime >>> 32));
        return result;
    }
}
