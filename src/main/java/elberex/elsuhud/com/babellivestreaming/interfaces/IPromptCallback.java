/*
 * One-method callback whose boolean tells whether the positive button was pressed.
 */
package elberex.elsuhud.com.babellivestreaming.interfaces;

public interface IPromptCallback
{

    void onButtonPressedResponse(boolean positivePressed);

}
