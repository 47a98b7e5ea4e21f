/*
 * Holds a start_date and end_date pair and, for each of the prefixes mon, tue, wed, thrus, fri and
 * sat, a final, single and double value, all as Strings in a mutable bean. Each field has a public
 * getter and setter that store and return the value unchanged, with no validation, so an unset
 * value reads as null. Its fields match the like-named fields of NameDetailModel, which adds a
 * sun_ triple and per-day color values on top.
 */
package official.kubermatka.model;

public class ViewResultModel {

    /**
     * Dates are kept as given; nothing here checks their format or that end_date comes after
     * start_date.
     */
    String start_date;
    String end_date;
    String mon_final;
    String mon_single;
    String mon_double;
    String tue_final;
    String tue_single;
    String tue_double;
    String wed_final;
    String wed_single;
    String wed_double;
    /**
     * The prefix here is thrus_, the same as in NameDetailModel's triple fields, so getter names
     * line up between the two classes.
     */
    String thrus_final;
    String thrus_single;
    String thrus_double;
    String fri_final;
    String fri_single;
    String fri_double;
    String sat_final;
    String sat_single;
    String sat_double;

    /**
     * Accessors are simple field reads and writes; fields are package-private, so code in the same
     * package can also set them without these methods.
     */
    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getMon_final() {
        return mon_final;
    }

    public void setMon_final(String mon_final) {
        this.mon_final = mon_final;
    }

    public String getMon_single() {
        return mon_single;
    }

    public void setMon_single(String mon_single) {
        this.mon_single = mon_single;
    }

    public String getMon_double() {
        return mon_double;
    }

    public void setMon_double(String mon_double) {
        this.mon_double = mon_double;
    }

    public String getTue_final() {
        return tue_final;
    }

    public void setTue_final(String tue_final) {
        this.tue_final = tue_final;
    }

    public String getTue_single() {
        return tue_single;
    }

    public void setTue_single(String tue_single) {
        this.tue_single = tue_single;
    }

    public String getTue_double() {
        return tue_double;
    }

    public void setTue_double(String tue_double) {
        this.tue_double = tue_double;
    }

    public String getWed_final() {
        return wed_final;
    }

    public void setWed_final(String wed_final) {
        this.wed_final = wed_final;
    }

    public String getWed_single() {
        return wed_single;
    }

    public void setWed_single(String wed_single) {
        this.wed_single = wed_single;
    }

    public String getWed_double() {
        return wed_double;
    }

    public void setWed_double(String wed_double) {
        this.wed_double = wed_double;
    }

    /**
     * getThrus_final and its siblings follow the thrus_ spelling; this class has no thu_ accessor.
     */
    public String getThrus_final() {
        return thrus_final;
    }

    public void setThrus_final(String thrus_final) {
        this.thrus_final = thrus_final;
    }

    public String getThrus_single() {
        return thrus_single;
    }

    public void setThrus_single(String thrus_single) {
        this.thrus_single = thrus_single;
    }

    public String getThrus_double() {
        return thrus_double;
    }

    public void setThrus_double(String thrus_double) {
        this.thrus_double = thrus_double;
    }

    public String getFri_final() {
        return fri_final;
    }

    public void setFri_final(String fri_final) {
        this.fri_final = fri_final;
    }

    public String getFri_single() {
        return fri_single;
    }

    public void setFri_single(String fri_single) {
        this.fri_single = fri_single;
    }

    public String getFri_double() {
        return fri_double;
    }

    public void setFri_double(String fri_double) {
        this.fri_double = fri_double;
    }

    public String getSat_final() {
        return sat_final;
    }

    public void setSat_final(String sat_final) {
        this.sat_final = sat_final;
    }

    public String getSat_single() {
        return sat_single;
    }

    public void setSat_single(String sat_single) {
        this.sat_single = sat_single;
    }

    public String getSat_double() {
        return sat_double;
    }

    /**
     * Setting one day's value leaves every other field untouched, so a partly filled object is
     * possible.
     */
    public void setSat_double(String sat_double) {
        this.sat_double = sat_double;
    }

}
