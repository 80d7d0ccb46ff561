/*
 * Public-field holder; switch_flag is a boxed Boolean, so it may be null.
 */
package elberex.elsuhud.com.babellivestreaming.models;

public class TestClientModel
{

    public String response;
    public Boolean switch_flag;
    public String switch_url;

    public TestClientModel()
    {

    }
}
