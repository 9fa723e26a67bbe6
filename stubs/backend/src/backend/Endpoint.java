// Stand-in for the app's REST backend (ApiServices.kt), for tests: marks a handler method with the endpoint path it answers.
package backend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a method {@code JsonElement name(Request r)} of a handler class listed in {@link Backend#handlers}.
 * {@link #value} is the endpoint path as written in ApiServices.kt (no leading slash); a request matches when its
 * path ends with it, so the base URL's own prefix path (e.g. "safeDriver/rest/") may come before it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Endpoint {
    String value();

    String method() default "POST";

    /** Also match paths that go on after {@link #value} (value ends with '/'), e.g. stored files by name. */
    boolean prefix() default false;
}
