/*
 * Binds cart items to rows showing name, line total, quantity and image, and passes edit and
 * delete taps to the hosting context. The context given to the constructor must implement
 * EditorDeleteClickListener, because it is cast there and a ClassCastException follows otherwise.
 * The adapter only reports taps with the tapped item; changing the list and refreshing it is up to
 * the listener.
 */
package com.evrevan.food.evrevan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {
    ArrayList<MenuItemCategoryModel> cartAddedItemList;
    Context context;
    private EditorDeleteClickListener clickListener;

    public CartAdapter(Context context, ArrayList<MenuItemCategoryModel> cartAddedItemList) {
        this.context = context;
        this.cartAddedItemList = cartAddedItemList;
        // Same object as context; the cast fixes which class can host this adapter.
        clickListener = (EditorDeleteClickListener) context;
    }

    @Override
    public int getItemCount() {
        return cartAddedItemList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_cart_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        MenuItemCategoryModel model = cartAddedItemList.get(position);
        holder.tv_item_name.setText(model.getItemName());
        // The quantity is held as a string. Example: amount 120 and item count "3" give a line
        // total of 360; a non-numeric count throws NumberFormatException.
        int totalAmount = model.getAmount() * Integer.parseInt(model.getItemCount());
        holder.tv_item_price.setText(context.getResources().getString(R.string.Rs) + " " + totalAmount);
        holder.tv_item_count.setText("Qty: " + model.getItemCount());

        holder.img_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks the item up by the position captured at bind time, so the list must not
                // change without the adapter being notified and rebinding.
                clickListener.onDeleteClicked(cartAddedItemList.get(position));
            }
        });

        holder.img_btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onEditClicked(cartAddedItemList.get(position));
            }
        });

        // Every cart item needs a display image with a standard image, since the nested getters
        // are called without null checks.
        Glide.with(context).load(model.getDisplayImage().getStandardImage().getUrl()).into(holder.img_menu_item);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_menu_item;
        TextView tv_item_name, tv_item_count, tv_item_price;
        ImageButton img_btn_edit, img_btn_delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            img_menu_item = itemView.findViewById(R.id.img_menu_item);
            tv_item_name = itemView.findViewById(R.id.tv_item_name);
            tv_item_count = itemView.findViewById(R.id.tv_item_count);
            tv_item_price = itemView.findViewById(R.id.tv_item_price);
            img_btn_delete = itemView.findViewById(R.id.img_btn_delete);
            img_btn_edit = itemView.findViewById(R.id.img_btn_edit);
        }
    }

    /**
     * Implemented by the context that hosts the cart list; each method receives the full model of
     * the tapped row.
     */
    public interface EditorDeleteClickListener {
        void onEditClicked(MenuItemCategoryModel model);

        void onDeleteClicked(MenuItemCategoryModel model);
    }
}
