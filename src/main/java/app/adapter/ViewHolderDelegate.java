package app.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器委托
 */
interface ViewHolderDelegate<T, VH> {
    /**
     * 创建 {@link ViewHolder}
     *
     * @param parent  父布局
     * @param viewType itemView 类型
     */
    VH createViewHolder(View convertView, ViewGroup parent, int viewType);

    /**
     * 绑定数据
     *
     * @param position 数据/布局
     * @param holder 当前 ViewHolder
     */
    void bindViewHolder(VH holder, int viewType, int position, T data);
}
