/*
 * One-method callback that receives a JSON array as its result.
 */
package elberex.elsuhud.com.babellivestreaming.interfaces;

import org.json.JSONArray;

public interface IVolleyArrayCallback
{

    void onSuccessArrayResponse(JSONArray result);

}
