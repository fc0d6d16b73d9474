/*
 * Data holder for a group message. It has eight String fields, each with a getter and a setter,
 * plus a full constructor and an empty one. Values are stored exactly as given, with no parsing or
 * checks, so time and date are free-form text. @Keep preserves the class and its member names
 * under code shrinking.
 */
package nl.fentaro.syntess.model;

import androidx.annotation.Keep;

@Keep
public final class GroupMessage
{
    private String from;
    private String message;
    private String type;
    private String to;
    private String messageID;
    private String time;
    private String date;
    private String name;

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

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Arguments are assigned positionally, and all eight are Strings. Swapping two at a call site,
     * for example passing time where date belongs, still compiles and silently stores them in the
     * wrong fields.
     */
    public GroupMessage(String from, String message, String type, String to, String messageID, String time, String date, String name) {
        this.from = from;
        this.message = message;
        this.type = type;
        this.to = to;
        this.messageID = messageID;
        this.time = time;
        this.date = date;
        this.name = name;
    }

    /**
     * Every field starts null and stays so until its setter runs.
     */
    public GroupMessage() {
    }
}
