/*
 * One-method callback that receives a JSON object as its result.
 */
package elberex.elsuhud.com.babellivestreaming.interfaces;

import org.json.JSONObject;

public interface IVolleyCallback
{

    void onSuccessResponse(JSONObject result);

}
