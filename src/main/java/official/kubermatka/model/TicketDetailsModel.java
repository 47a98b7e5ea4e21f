/*
 * Holds one ticket line as four strings through plain accessors.
 */
package official.kubermatka.model;

/**
 * One line of a ticket: the number, its quantity, amount and win amount.
 */
public class TicketDetailsModel {
    /**
     * Amounts are strings, so any totals need parsing first; an unset field reads as null.
     */
    private String number, quantity, amount, win_amount;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getWin_amount() {
        return win_amount;
    }

    public void setWin_amount(String win_amount) {
        this.win_amount = win_amount;
    }
}
