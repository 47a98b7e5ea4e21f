/*
 * Mutable bean holding one message string, null until setMessage is called.
 */
package official.kubermatka.model;

public class NotificationModel {

    String message;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
