/*
 * Holds one onboarding page for the ramotion PaperOnboarding library, along with extra text
 * styling for its title and description: colours, font names, line heights, font sizes and font
 * weights. The constructor passes the title, description, background colour and two image
 * resources to the library's page class. It then stores each styling value through its own setter.
 * Every styling value sits in a private field with a plain getter and setter, and nothing here
 * checks or converts it, so units and ranges are whatever the reading code expects.
 */
package elberex.elsuhud.com.babellivestreaming.uiModels;

import com.ramotion.paperonboarding.PaperOnboardingPage;

public class CustomPaperOnboardingPage extends PaperOnboardingPage{
    /**
     * Title colour, filled from the constructor's titleColor argument and read back through
     * getTextColor rather than a title-named getter.
     */
    private int m_textColor;
    private int m_descriptionColor;

    private String m_titleFont;

    private String m_descriptionFont;

    private int m_titleLineHeight;
    private int m_descriptionLineHeight;

    private int m_titleLineFontSize;
    private int m_descriptionFontSize;

    private int m_titleLineFontWeight;
    private int m_descriptionFontWeight;


    /**
     * The argument order differs from the superclass call: here the two image resources come last,
     * but in super they follow bgColor, so callers must pass them at the end.
     */
    public CustomPaperOnboardingPage(String title, String description, int bgColor, int titleColor, int descColor, String titleFont, String descFont,  int titleLineHeight, int descriptionLineHeight, int titleLineFontSize, int descriptionFontSize, int titleFontWeight, int descFontWeight, int first_image_resource, int last_image_resource){
        super(title, description,bgColor, first_image_resource, last_image_resource);

        // Each setter only assigns its field, so the order of these calls does not matter; a later
        // setter call simply overwrites the stored value.
        setTextColor(titleColor);
        setDescColor(descColor);

        setTitleFont(titleFont);

        setTitleLineFontSize(titleLineFontSize);
        setTitleLineFontWeight(titleFontWeight);
        setTitleLineHeight(titleLineHeight);

        setDescriptionFontSize(descriptionFontSize);
        setDescriptionLineHeight(descriptionLineHeight);
        setDescriptionFontWeight(descFontWeight);

        setDescriptionFont(descFont);
    }

    public int getTextColor() {
        return m_textColor;
    }

    public void setTextColor(int m_textColor) {
        this.m_textColor = m_textColor;
    }

    public int getDescColor() {
        return m_descriptionColor;
    }

    public void setDescColor(int m_descriptionColor) {
        this.m_descriptionColor = m_descriptionColor;
    }


    public String getTitleFont() {
        return m_titleFont;
    }

    public void setTitleFont(String m_titleFont) {
        this.m_titleFont = m_titleFont;
    }

    public String getDescriptionFont() {
        return m_descriptionFont;
    }

    public void setDescriptionFont(String m_descriptionFont) {
        this.m_descriptionFont = m_descriptionFont;
    }

    public int getTitleLineHeight() {
        return m_titleLineHeight;
    }

    public void setTitleLineHeight(int m_titleLineHeight) {
        this.m_titleLineHeight = m_titleLineHeight;
    }

    public int getDescriptionLineHeight() {
        return m_descriptionLineHeight;
    }

    public void setDescriptionLineHeight(int m_descriptionLineHeight) {
        this.m_descriptionLineHeight = m_descriptionLineHeight;
    }

    public int getTitleLineFontSize() {
        return m_titleLineFontSize;
    }

    public void setTitleLineFontSize(int m_titleLineFontSize) {
        this.m_titleLineFontSize = m_titleLineFontSize;
    }

    public int getDescriptionFontSize() {
        return m_descriptionFontSize;
    }

    public void setDescriptionFontSize(int m_descriptionFontSize) {
        this.m_descriptionFontSize = m_descriptionFontSize;
    }

    public int getTitleLineFontWeight() {
        return m_titleLineFontWeight;
    }

    public void setTitleLineFontWeight(int m_titleLineFontWeight) {
        this.m_titleLineFontWeight = m_titleLineFontWeight;
    }

    public int getDescriptionFontWeight() {
        return m_descriptionFontWeight;
    }

    public void setDescriptionFontWeight(int m_descriptionFontWeight) {
        this.m_descriptionFontWeight = m_descriptionFontWeight;
    }
}
