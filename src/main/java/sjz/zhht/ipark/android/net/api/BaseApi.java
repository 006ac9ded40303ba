/*
 * Declares an empty interface with no methods, constants or supertypes.
 */
package sjz.zhht.ipark.android.net.api;

public interface BaseApi {
}
