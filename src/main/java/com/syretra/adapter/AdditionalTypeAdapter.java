/*
 * Binds a list of Charges to rows of the freight item layout and shows only each charge's title,
 * since the quantity text is hidden on every row. Each row's delete icon is tagged with its
 * position, so anything that reads that tag can map the icon back to an index into the list.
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
import com.syretra.model.Charges;

import java.util.List;

public class AdditionalTypeAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; getCount and getItem read it directly.
     */
    private List<Charges> mChargeList;

    public AdditionalTypeAdapter(Context context, List<Charges> chargeList) {

        mContext = context;
        mChargeList = chargeList;
    }

    @Override
    public int getCount() {
        return mChargeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mChargeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Inflate and build a holder only for a new row; recycled rows keep theirs in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_freight, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();
        Charges mCharges = (Charges) getItem(position);
        holder.mTxtName.setText(mCharges.getTitle());
        // Hidden on every bind because this adapter reuses the freight row layout but shows no
        // quantity.
        holder.mTxtQuantity.setVisibility(View.GONE);
        // Re-tagged on every bind because a recycled row can move to another position. For the
        // third charge the tag is 2.
        holder.mImgDelete.setTag(position);

        return view;
    }


    // view holder class
    private class ViewHolder {

        View root;
        private TextView mTxtName;
        private TextView mTxtQuantity;
        private ImageView mImgDelete;

        public ViewHolder(View root) {

            mTxtName = (TextView) GenericView.findViewById(root, R.id.tv_txtName);
            mTxtQuantity = (TextView) GenericView.findViewById(root, R.id.tv_txtFreightQuantity);
            mImgDelete = (ImageView)GenericView.findViewById(root, R.id.iv_imgDelete);

            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));
            mTxtQuantity.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            this.root = root;
        }
    }
}
