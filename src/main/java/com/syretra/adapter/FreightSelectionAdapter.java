/*
 * Lists FreightType entries with the freight selection row layout. Each row shows the type's name
 * and an icon that is a tick or an untick depending on the item's selected flag. Rows read the
 * caller's list through getItem, so the selection shown is whatever the items hold when their rows
 * are bound.
 */
package com.syretra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.model.FreightType;

import java.util.List;

public class FreightSelectionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; its size is the row count.
     */
    private List<FreightType> freightTypeList;

    public FreightSelectionAdapter(Context mContext, List<FreightType> mFreightTypeList) {

        context = mContext;
        freightTypeList = mFreightTypeList;
    }

    @Override
    public int getCount() {
        return freightTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return freightTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Each row reports id 0, so positions, not ids, identify items here.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only new views get a holder. Recycled ones carry theirs as a tag, so the lookups run
        // once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_freight_selection, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        FreightType freightType = (FreightType) getItem(position);
       holder.mTxtName.setText(freightType.getFreightType());

        // Setting an icon in both branches clears any tick left on a recycled row.
        if(freightType.isSelected()) {
            holder.mImgSelection.setImageResource(R.drawable.ic_tick);
        }
        else {
            holder.mImgSelection.setImageResource(R.drawable.ic_untick);
        }

        return view;
    }


    // view holder class
    private class ViewHolder {

        View root;
        private TextView mTxtName;
        private ImageView mImgSelection;

        public ViewHolder(View root) {

            mTxtName = (TextView) GenericView.findViewById(root, R.id.tv_txtName);
            mImgSelection = (ImageView)GenericView.findViewById(root, R.id.iv_imgSelection);

            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            this.root = root;
        }
    }
}
