/*
 * Declares one no-argument method, goChat, that implementing classes must provide.
 */
package official.kubermatka.interfaces;

public interface GoToChat {
    public void goChat();
}
