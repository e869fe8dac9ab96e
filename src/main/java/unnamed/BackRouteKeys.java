/*
 * Declares a single String constant, back_route, for shared use.
 */
package unnamed;

public interface BackRouteKeys {
    String BACK_ROUTE_KEY = "back_route";
}
