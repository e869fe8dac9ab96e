/*
 * Single-method callback that receives a possibly null Result once an operation finishes.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface Callback2
{
    void onComplete(@Nullable Result result);
}
