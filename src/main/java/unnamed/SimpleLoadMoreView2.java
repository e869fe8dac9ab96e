/*
 * A load-more footer with its own layout and view ids, where callers can replace the no-more-data
 * and failure prompts. convert sets each label to a decoded default, then overwrites it with the
 * custom text if one is set; the failure text gets a decoded suffix.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvetor.basis.R;

public class SimpleLoadMoreView2 extends SimpleLoadMoreView {

    private String failPromptText;

    private String noMoreDataText;

    @Override
    public void convert(BaseViewHolder holder) {
        // Runs before the label updates, so the text set below is what the holder shows.
        super.convert(holder);

        holder.setText(R.id.tv_no_more_data, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Null or empty custom text keeps the default, so setting an empty string brings the
        // default back on the next bind.
        if (!TextUtils.isEmpty(noMoreDataText)) {
            holder.setText(R.id.tv_no_more_data, noMoreDataText);
        }

        holder.setText(R.id.tv_fail_prompt, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!TextUtils.isEmpty(failPromptText)) {
            holder.setText(R.id.tv_fail_prompt, failPromptText + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The loading label has no override setter, so it always shows the default.
        holder.setText(R.id.loading_text, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more2;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void setFailPromptText(String failPromptText) {
        this.failPromptText = failPromptText;
    }

    @Override
    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }
}
