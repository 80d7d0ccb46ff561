/*
 * Nests one enum whose three constants each name two buttons.
 */
package elberex.elsuhud.com.babellivestreaming.enums;

public class ButtonsOptions {

    public enum ButtonsType {
        OKCancel,
        UpdateCancel,
        ReturnContinue
    }
}
