/*
 * Holds the data for one expanding card: a title, a list of channels, and either drawable resource
 * IDs or URLs for the main and head backgrounds, depending on which constructor is used. The card
 * library reads it through the ECCardData getters. The card frame and the pager colour are fixed
 * resources returned for every card.
 */
package elberex.elsuhud.com.babellivestreaming.activities;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import elberex.elsuhud.com.babellivestreaming.R;
import elberex.elsuhud.com.babellivestreaming.models.Channel;

import com.ramotion.expandingcollection.ECCardData;

import java.util.List;

public class CardDataImpl implements ECCardData<Channel> {

    private Integer mainBackgroundResource;
    private Integer headBackgroundResource;
    private List<Channel> listItems;
    private String mainBackgroundUrl;
    private String headBackgroundUrl;
    private String cardTitle;

    /**
     * Resource-based card; both URL fields stay null.
     */
    public CardDataImpl(String title, @DrawableRes Integer mainBackgroundResource,
                        @DrawableRes Integer headBackgroundResource,
                        List<Channel> listItems) {
        this.mainBackgroundResource = mainBackgroundResource;
        this.headBackgroundResource = headBackgroundResource;
        this.listItems = listItems;
        this.cardTitle = title;
    }

    /**
     * URL-based card; both resource fields stay null, so getMainBackgroundResource and
     * getHeadBackgroundResource return null for it.
     */
    public CardDataImpl(String title, String mainBackgroundUrl,
                        String headBackgroundUrl,
                        List<Channel> listItems) {
        this.setMainBackgroundUrl(mainBackgroundUrl);
        this.setHeadBackgroundUrl(headBackgroundUrl);
        this.listItems = listItems;
        this.cardTitle = title;
    }

    @Override
    public @DrawableRes
    Integer getMainBackgroundResource() {
        return mainBackgroundResource;
    }

    @Override
    public @DrawableRes
    Integer getCardBackgroundDrawableResource() {
        return R.drawable.white_rounded_button_all;
    }

    @Override
    public @ColorRes
    Integer getPagerBackgroundColorResource() {
        return R.color.expanding_card_background;
    }

    @Override
    public @DrawableRes
    Integer getHeadBackgroundResource() {
        return headBackgroundResource;
    }

    @Override
    public List<Channel> getListItems() {
        return listItems;
    }

    /**
     * Not part of ECCardData; CategoryChannelsActivity reads it to draw the title text on each
     * card.
     */
    public String getCardTitle() {
        return cardTitle;
    }

    @Override
    public String getMainBackgroundUrl() {
        return mainBackgroundUrl;
    }

    public void setMainBackgroundUrl(String mainBackgroundUrl) {
        this.mainBackgroundUrl = mainBackgroundUrl;
    }

    @Override
    public String getHeadBackgroundUrl() {
        return headBackgroundUrl;
    }

    public void setHeadBackgroundUrl(String headBackgroundUrl) {
        this.headBackgroundUrl = headBackgroundUrl;
    }
}
