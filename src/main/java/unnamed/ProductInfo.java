/*
 * Holds the developer's name as a single string constant.
 */
package unnamed;

public final class ProductInfo {

    public static final String developerName = "Dortavex";
}
