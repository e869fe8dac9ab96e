/*
 * Predicate that decides whether a non-null ad request matches.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AdFilter {

    boolean matches(@NonNull AdRequest adRequest);
}
