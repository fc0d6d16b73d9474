/*
 * Data holder for one message, with String fields for sender, receiver, text, type, id, time and
 * name plus a selection flag. Each field has a getter and a setter. @Keep preserves the class and
 * its member names under code shrinking.
 */
package nl.fentaro.syntess.model;

import androidx.annotation.Keep;

@Keep
public final class Messages {
    private String from;
    private String message;
    private String type;
    private String to;
    private String messageID;
    private String time;
    private String name;
    /**
     * isSelected is a primitive boolean, so it is never null and starts false unless it is set.
     */
    private boolean isSelected;

    public final String getFrom() {
        return this.from;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getTo() {
        return this.to;
    }

    public final void setTo(String to) {
        this.to = to;
    }

    public final String getMessageID() {
        return this.messageID;
    }

    public final void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * The boolean getter is named isSelected and the setter setSelected, following the usual bean
     * naming for a boolean property.
     */
    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Values are stored as given, with no checks, so a null argument simply leaves that field
     * null.
     */
    public Messages(String from, String message, String type, String to, String messageID, String time, String date, String name, boolean isSelected) {
        this.from = from;
        this.message = message;
        this.type = type;
        this.to = to;
        this.messageID = messageID;
        this.time = time;
        this.name = name;
        this.isSelected = isSelected;
    }

    /**
     * All String fields start null and isSelected starts false until the setters run.
     */
    public Messages() {
    }
}
