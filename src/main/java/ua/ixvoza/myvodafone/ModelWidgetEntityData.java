package ua.ixvoza.myvodafone;

/**
 * One placed widget, stored as JSON by WidgetUtils: its id, type (WIDGET_TYPE_*), phone number and
 * size (WIDGET_SIZE_*). The size is not a constructor argument, so it stays 0 (big) until set.
 */
public class ModelWidgetEntityData {

    private int id;
    private int type;
    private String phoneNumber;
    private int size;

    public ModelWidgetEntityData(int id, int type, String phoneNumber) {
        this.id = id;
        this.type = type;
        this.phoneNumber = phoneNumber;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "ModelWidgetEntityData{" +
                "id=" + id +
                ", type=" + type +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", size=" + size +
                '}';
    }

    /**
     * saveWidgetEntityData keeps one entry per id by dropping those with the same id that are not
     * equal to the saved one, so every field takes part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModelWidgetEntityData that = (ModelWidgetEntityData) o;

        if (id != that.id) return false;
        if (type != that.type) return false;
        if (size != that.size) return false;
        return phoneNumber != null ? phoneNumber.equals(that.phoneNumber) : that.phoneNumber == null;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + type;
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + size;
        return result;
    }
}
