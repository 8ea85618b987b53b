/*
 * Binds MediaBean rows for the file list. The activity owns the list and sets the mode flag.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.MediaBean;
import guanli.ury.pot.R;

/** Rows of ResourceActivity: name, time and size; operate flag 2 (edit mode) shows the selection mark. */
public class ResourceAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    private int resourceType;
    /**
     * Mode value from the activity; only 2 makes the selection mark visible.
     */
    private int operateFlag;

    public ResourceAdapter() {
        super(R.layout.item_resource);
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Does not redraw rows by itself; the caller must notify the adapter.
     */
    public void setOperateFlag(int operateFlag) {
        this.operateFlag = operateFlag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MediaBean item) {
        // Size is stored in bytes and formatted to a readable unit here, so 5 bytes shows as
        // "5.000B".
        holder.setText(R.id.tvItemName, item.getName())
                .setText(R.id.tvItemTime, item.getTime())
                .setText(R.id.tvItemSize, ConvertUtils.byte2FitMemorySize(item.getSize()))
                .setGone(R.id.ivItemSelect, operateFlag != 2);
        // The mark's selected state mirrors the bean, so toggling a selection means changing the
        // bean and rebinding the row.
        holder.getView(R.id.ivItemSelect).setSelected(item.isSelected());
    }
}
