/*
 * Feeds a list of AdditionalCharges into a list widget, one row per charge with its name and an
 * icon that is a tick when the item's selected flag is set and an untick otherwise. The adapter
 * keeps the caller's list itself rather than a copy. Changes the caller makes to that list or to
 * an item's selected flag therefore appear the next time rows are bound.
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
import com.syretra.model.AdditionalCharges;

import java.util.List;

public class AdditionalChargeAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read live by getCount and getItem, so its size at call time is the row
     * count.
     */
    private List<AdditionalCharges> additionalChargeList;

    public AdditionalChargeAdapter(Context mContext, List<AdditionalCharges> mAdditionalChargeList) {

        context = mContext;
        additionalChargeList = mAdditionalChargeList;
    }

    @Override
    public int getCount() {
        return additionalChargeList.size();
    }

    @Override
    public Object getItem(int i) {
        return additionalChargeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart by position, not by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Only a freshly inflated row gets a new ViewHolder. A recycled row brings its holder in
        // its tag, so the view lookups and typeface setup run once per row view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_freight_selection, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        AdditionalCharges additionalCharges = (AdditionalCharges) getItem(position);
        holder.mTxtName.setText(additionalCharges.getAdditionalCharges());

        // Both branches set an icon because a recycled row may still show the previous item's
        // tick.
        if(additionalCharges.isSelected()) {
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
