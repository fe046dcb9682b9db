/*
 * Lists ExchangeType entries with the freight selection row layout. Each row shows the type's name
 * and an icon that is a tick when its selected flag is set and an untick otherwise. The caller's
 * list is held by reference, so selection changes made on its items show the next time their rows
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
import com.syretra.model.ExchangeType;

import java.util.List;

public class ExchangeSelectionAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied; getCount and getItem read it each time, so positions map one to one onto the
     * list.
     */
    private List<ExchangeType> exchangeTypeList;

    public ExchangeSelectionAdapter(Context mContext, List<ExchangeType> mExchangeTypeList) {

        context = mContext;
        exchangeTypeList = mExchangeTypeList;
    }

    @Override
    public int getCount() {
        return exchangeTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return exchangeTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflate and attach a holder only when no recycled row is given; a recycled row brings
        // its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_freight_selection, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        ExchangeType exchangeType = (ExchangeType) getItem(position);
        holder.mTxtName.setText(exchangeType.getExchangeType());

        // Both icons are set explicitly so a recycled row never keeps the previous item's tick.
        if(exchangeType.isSelected()) {
            holder.mImgSelection.setImageResource(R.drawable.ic_tick);
        } else {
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

            // The regular face from the shared typeface map, applied once per row view.
            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            this.root = root;
        }
    }
}
