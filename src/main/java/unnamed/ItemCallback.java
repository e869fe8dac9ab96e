/*
 * Single-method callback that receives one debug model item of type T.
 */
package unnamed;

import com.yao.guang.debugtools.model.subitem.DebugModelItem;

public interface ItemCallback<T extends DebugModelItem> {
    void accept(T item);
}
