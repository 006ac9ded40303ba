/*
 * Empty common supertype for every request body, so RequestData's data field can hold any of them.
 */
package sjz.zhht.ipark.android.entity.request;

public class BaseRequest {

}
