/*
 * Holds one result row as five strings, set and read through plain accessors.
 */
package official.kubermatka.model;

/**
 * One result row: the market's name, time, close result and type.
 */
public class SubCatModel {
    /**
     * All fields start null until set, and none are checked, so an unset close result reads as
     * null.
     */
    private String cat_id, name, time, close, type;

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
