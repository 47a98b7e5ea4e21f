/*
 * Holds one list row as seven strings through plain accessors; no field is required.
 */
package official.kubermatka.model;

/**
 * One row of a ticket, notification or balance-sheet list.
 */
public class TicketsModel {
    /**
     * Every field starts null and is stored unchecked, so a row filled for one kind of list may
     * leave the other fields null.
     */
    private String name, date, time, ticket_number, tot_amount, type, win_status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public String getTot_amount() {
        return tot_amount;
    }

    public void setTot_amount(String tot_amount) {
        this.tot_amount = tot_amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * win_status is kept as the string it was set to; callers decide what each value means.
     */
    public String getWin_status() {
        return win_status;
    }

    public void setWin_status(String win_status) {
        this.win_status = win_status;
    }
}
