/*
 * Holds a category's name, description, image, color and background strings with its list of
 * channels, through getters and setters that store and return each value unchanged.
 */
package elberex.elsuhud.com.babellivestreaming.models;

import java.util.ArrayList;

public class Category extends BaseModel
{

    /**
     * This is null until setCategoryChannels runs, and the getter returns this same list, so
     * changes a caller makes to it show up here.
     */
    private ArrayList<Channel> channels;

    private String cat_name;
    private String cat_desc;
    private String cat_img;
    private String cat_color;
    private String cat_background;


    /**
     * Every field of this class stays null until its setter is called.
     */
    public Category()
    {
        super();
    }

    public ArrayList<Channel> getCategoryChannels() {
        return channels;
    }

    public void setCategoryChannels(ArrayList<Channel> channels) {
        this.channels = channels;
    }

    public String getCategoryName() {
        return cat_name;
    }

    public void setCategoryName(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getCategoryDesc() {
        return cat_desc;
    }

    public void setCategoryDesc(String cat_desc) {
        this.cat_desc = cat_desc;
    }

    public String getCategoryImage() {
        return cat_img;
    }

    public void setCategoryImage(String cat_img) {
        this.cat_img = cat_img;
    }

    public String getCategoryColor() {
        return cat_color;
    }

    public void setCategoryColor(String cat_color) {
        this.cat_color = cat_color;
    }

    public String getCategoryBackground() {
        return cat_background;
    }

    public void setCategoryBackground(String cat_background) {
        this.cat_background = cat_background;
    }
}
