/*
 * Backs a list widget with one row per Type in the list handed to the constructor, showing each
 * entry's type name and quantity. getView inflates item_freight only when no recycled row is
 * passed in, keeps the looked-up child views in a ViewHolder set as the row's tag, and then fills
 * those views from getItem(i). Count and items are read straight from the list reference given.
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
import com.syretra.model.Type;

import java.util.List;

public class FreightTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<Type> mFreightList;

    public FreightTypeAdapter(Context context, List<Type> freightType) {
        mContext = context;
        mFreightList = freightType;
    }

    @Override
    public int getCount() {
        return mFreightList.size();
    }

    @Override
    public Object getItem(int i) {
        return mFreightList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View row = view;
        // A null view means there is no row to recycle; otherwise the old row and its tagged
        // holder are reused and only the content is rewritten below.
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(R.layout.item_freight, null);
            ViewHolder holder = new ViewHolder(row);
            row.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) row.getTag();

        Type mType = (Type) getItem(i);

        holder.mTxtName.setText(mType.getType());

        // A quantity of 0 shows the select-quantity prompt instead of a number; a quantity of 3
        // shows "3".
        if (mType.getQuantity() == 0) {
            holder.mTxtQuantity.setText(mContext.getResources().getString(R.string.str_select_quantity));
        } else {
            holder.mTxtQuantity.setText(String.valueOf(mType.getQuantity()));
        }
        // The row index is stored as a tag on the quantity text and delete icon, so code handed
        // only one of those views can read back which list entry it belongs to.
        holder.mTxtQuantity.setTag(i);
        holder.mImgDelete.setTag(i);

        return row;
    }

    private class ViewHolder {

        View root;
        private TextView mTxtName;
        private TextView mTxtQuantity;
        private ImageView mImgDelete;

        public ViewHolder(View root) {

            mTxtName = (TextView) GenericView.findViewById(root, R.id.tv_txtName);
            mTxtQuantity = (TextView) GenericView.findViewById(root, R.id.tv_txtFreightQuantity);
            mImgDelete = (ImageView)  GenericView.findViewById(root, R.id.iv_imgDelete);

            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));
            mTxtQuantity.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Regular.ttf"));

            this.root = root;
        }
    }

}
