/*
 * A base for NativeAdData subclasses that hands the data and optional callback to the parent and
 * leaves onBindView empty, so subclasses override only what they need.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 简单实现 NativeAdData 抽象类, 仅实现了一些基础的方法
 */
public abstract class AbstractSimpleItem<T> extends NativeAdData<T> {

    public AbstractSimpleItem(T data, @Nullable AdCallback3 adCallback3) {
        super(data, adCallback3);
    }

    @Override
    public void onBindView(@NonNull ViewGroup container, @NonNull View view) {
    }
}
