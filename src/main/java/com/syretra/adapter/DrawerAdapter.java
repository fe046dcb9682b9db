/*
 * Binds DrawerItem entries to rows of the drawer item layout. Each row is a single text view
 * showing the item's name with the item's icon drawn at its start. The adapter reads the caller's
 * list directly, so the row count is that list's size whenever the widget asks.
 */
package com.syretra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syretra.BaseApplication;
import com.syretra.R;
import com.syretra.customView.GenericView;
import com.syretra.model.DrawerItem;

import java.util.List;

public class DrawerAdapter extends BaseAdapter {

    private Context mContext;
    private List<DrawerItem> drawerItem;

    public DrawerAdapter(Context context, List<DrawerItem> listItems) {
        mContext = context;
        drawerItem = listItems;

    }

    @Override
    public int getCount() {
        return drawerItem.size();
    }

    @Override
    public Object getItem(int i) {
        return drawerItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A new row view gets a holder stored in its tag, while a recycled one reuses it. The
        // lookup and typeface are therefore set once per view.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_drawer, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder = (ViewHolder) view.getTag();

        DrawerItem mDrawer = (DrawerItem) getItem(position);
        holder.mTxtName.setText(mDrawer.getItemName());
        // The icon resource goes in the left slot only. The zeros for top, right and bottom leave
        // those slots empty, so a recycled row keeps no other drawable.
        holder.mTxtName.setCompoundDrawablesWithIntrinsicBounds(mDrawer.getImgResID(), 0, 0, 0);

        return view;
    }

    // view holder class
    private class ViewHolder {

        private TextView mTxtName;
        View root;

        public ViewHolder(View root) {

            mTxtName = (TextView) GenericView.findViewById(root, R.id.tv_txtName);
            mTxtName.setTypeface(BaseApplication.mTypefaceMap.get("fonts/FiraSans-Medium.ttf"));
            this.root = root;
        }
    }
}
