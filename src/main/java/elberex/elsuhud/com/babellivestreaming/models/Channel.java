/*
 * Plain holder for a channel's name, URL and image strings.
 */
package elberex.elsuhud.com.babellivestreaming.models;

public class Channel
{

    private String ch_name;
    private String ch_url;
    private String ch_img;


    /**
     * Nothing is set here, so each field reads as null until its setter runs.
     */
    public Channel()
    {
    }

    public String getChannelName()
    {
        return ch_name;
    }

    public void setChannelName(String ch_name) {
        this.ch_name = ch_name;
    }

    public String getChannelUrl()
    {
        return ch_url;
    }

    public void setChannelUrl(String ch_url) {
        this.ch_url = ch_url;
    }

    public String getChannelImage()
    {
        return ch_img;
    }

    public void setChannelImage(String ch_img) {
        this.ch_img = ch_img;
    }

}
