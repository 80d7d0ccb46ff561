/*
 * Describes an error with an optional field name, a list of messages and a separate title and
 * message.
 */
package elberex.elsuhud.com.babellivestreaming.models;

import java.util.ArrayList;

public class ErrorModel
{

    public String field;
    public ArrayList<String> messages;
    private String Message;
    private String Title;

    /**
     * Creates an empty messages list, so callers can add to it without a null check.
     */
    public ErrorModel()
    {
        messages = new ArrayList<String>();
    }

    /**
     * Starts the list with exactly one entry, the given error, even if it is null.
     */
    public ErrorModel(String error, String field)
    {
        messages = new ArrayList<String>();
        this.field = field;
        messages.add(error);
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

}
