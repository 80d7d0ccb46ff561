/*
 * Declares an empty public class that adds no fields or methods.
 */
package elberex.elsuhud.com.babellivestreaming.models;

public class BaseModel
{
}
