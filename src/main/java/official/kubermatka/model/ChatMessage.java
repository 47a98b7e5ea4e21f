/*
 * Holds one chat message's fields for reading. The public no-argument constructor leaves every
 * field null and there are no setters, so only code that writes the private fields directly can
 * fill it; any getter returns null for a field not filled.
 */
package official.kubermatka.model;

/**
 * One chat message under single_chat/<loginId>,admin, as the list reads it back from the database.
 */
public class ChatMessage {
    /**
     * userName and deviceType have no getter, so nothing outside this class reads them.
     */
    private String adminId, userName, userType, message, deviceType, time, messageType, imageUrl, voiceUrl, timeStamp;

    public ChatMessage() {
    }

    public String getAdminId() {
        return adminId;
    }

    public String getUserType() {
        return userType;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
