/*
 * Carries one market's fields between parsing and display through plain getters and setters. Every
 * value is kept as a string, including the times, remaining values, colours and the enable flag,
 * so any parsing or comparison is done by the caller.
 */
package official.kubermatka.model;

/**
 * A market or Starline game: its name, times, results and the colours the list shows it in.
 */
public class NameModel {
    /**
     * All fields start null, and a getter returns null until its setter has been called; nothing
     * here checks or converts the values.
     */
    private String name, name_id, image, icon, chart_icon, chart_id, open, close, open_id, close_id, open_value, close_value, open_remain, close_remain, result_number, number_color, font_color, bg_color, color, enable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_id() {
        return name_id;
    }

    public void setName_id(String name_id) {
        this.name_id = name_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getChart_icon() {
        return chart_icon;
    }

    public void setChart_icon(String chart_icon) {
        this.chart_icon = chart_icon;
    }

    public String getChart_id() {
        return chart_id;
    }

    public void setChart_id(String chart_id) {
        this.chart_id = chart_id;
    }

    /**
     * Open and close times are stored as given, with no format check.
     */
    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getClose_id() {
        return close_id;
    }

    public void setClose_id(String close_id) {
        this.close_id = close_id;
    }

    public String getOpen_value() {
        return open_value;
    }

    public void setOpen_value(String open_value) {
        this.open_value = open_value;
    }

    public String getClose_value() {
        return close_value;
    }

    public void setClose_value(String close_value) {
        this.close_value = close_value;
    }

    /**
     * The remaining values are plain strings, so any countdown arithmetic has to parse them first.
     */
    public String getOpen_remain() {
        return open_remain;
    }

    public void setOpen_remain(String open_remain) {
        this.open_remain = open_remain;
    }

    public String getClose_remain() {
        return close_remain;
    }

    public void setClose_remain(String close_remain) {
        this.close_remain = close_remain;
    }

    public String getResult_number() {
        return result_number;
    }

    public void setResult_number(String result_number) {
        this.result_number = result_number;
    }

    /**
     * Colour values are stored unparsed; a string that a colour parser rejects is kept here as it
     * is.
     */
    public String getNumber_color() {
        return number_color;
    }

    public void setNumber_color(String number_color) {
        this.number_color = number_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getBg_color() {
        return bg_color;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * The flag is stored as a string and has no default, so code that reads it before setEnable
     * gets null.
     */
    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
