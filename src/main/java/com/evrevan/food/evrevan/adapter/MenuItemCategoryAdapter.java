/*
 * Binds menu items to rows that show the name, price, a nutrient summary and an image. Taps on the
 * add button are forwarded to the context, which must implement AddToCartInterface because the
 * constructor casts it. A tap on the price opens CartActivity directly from this adapter. The list
 * is shown as given; the adapter never changes it.
 */
package com.evrevan.food.evrevan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evrevan.food.evrevan.R;
import com.evrevan.food.evrevan.activity.CartActivity;
import com.evrevan.food.evrevan.model.menuItem.MenuItemCategoryModel;
import com.evrevan.food.evrevan.model.menuItem.NeutrientInfo;

import java.util.ArrayList;

public class MenuItemCategoryAdapter extends RecyclerView.Adapter<MenuItemCategoryAdapter.MenuItemCategoryViewHolder> {
    private ArrayList<MenuItemCategoryModel> menuItemCategoryList;
    private Context context;
    AddToCartInterface addToCartInterface;

    public MenuItemCategoryAdapter(Context context, ArrayList<MenuItemCategoryModel> menuItemCategoryList) {
        this.context = context;
        this.menuItemCategoryList = menuItemCategoryList;
        // Throws ClassCastException if the context does not implement AddToCartInterface.
        addToCartInterface = (AddToCartInterface) context;
    }

    @Override
    public MenuItemCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.row_menu_item_category, parent, false);
        return new MenuItemCategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuItemCategoryViewHolder holder, final int position) {

        MenuItemCategoryModel model = menuItemCategoryList.get(position);
        holder.tv_category_name.setText(model.getItemName());
        holder.tv_price.setText(context.getResources().getString(R.string.Rs) + " " + String.valueOf(model.getAmount()));

        // Each item must carry nutrient info and a display image, since their getters are used
        // with no null checks.
        NeutrientInfo neutrientInfo = model.getNeutrientInfo();

        // Example: kcal 250, protein 10, fat 5 and carb 30 give "Kcal: 250, Protein: 10g, Fat: 5g,
        // Carbs: 30g".
        holder.tv_menu_specification.setText("Kcal: " +
                neutrientInfo.getKcal() + ", " + "Protein: " + neutrientInfo.getProtein() + "g" +
                ", " + "Fat: " + neutrientInfo.getFat() + "g" + ", " + "Carbs: " +
                neutrientInfo.getCarb() + "g");

        Glide.with(context).load(model.getDisplayImage().getStandardImage().getUrl()).into(holder.img_menu_item);

        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the cart screen from the adapter's context rather than through the
                // add-to-cart callback.
                context.startActivity(new Intent(context, CartActivity.class));
            }
        });

        holder.btn_add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the item and its bind-time position to the host, which decides how
                // to add it.
                addToCartInterface.onAddToCartClicked(menuItemCategoryList.get(position),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItemCategoryList.size();
    }

    public class MenuItemCategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView img_menu_item;
        TextView tv_price, tv_category_name, tv_menu_specification;
        Button btn_add_to_cart;

        public MenuItemCategoryViewHolder(View itemView) {
            super(itemView);
            img_menu_item = itemView.findViewById(R.id.img_menu_item);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_category_name = itemView.findViewById(R.id.tv_category_name);
            tv_menu_specification = itemView.findViewById(R.id.tv_menu_specification);
            btn_add_to_cart = itemView.findViewById(R.id.btn_add_to_cart);
        }
    }

    /**
     * Callback implemented by the activity that hosts the menu list, such as
     * MenuItemCategoryScreen.
     */
    public interface AddToCartInterface{
        void onAddToCartClicked(MenuItemCategoryModel menuItemCategoryModel,int position);
    }
}
