/*
 * Shows categories with name and icon in a RecyclerView and highlights one selected position.
 * selectedPosition starts at 0, so the first item is highlighted before any tap. A tap stores its
 * position, rebinds every row through notifyDataSetChanged so that only that row keeps the tint
 * and marker, and then reports to the listener, which must already be set.
 */
package com.prirara.videostatus.hukostatus.effect_demo.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirara.videostatus.hukostatus.R;
import com.prirara.videostatus.hukostatus.effect_demo.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    List<Category> categories = new ArrayList<>();
    Context context;
    OnCategoryClickListener listener;
    private int selectedPosition;

    /**
     * The given list is used directly and read on every bind. The context is kept for Glide, for
     * colors and for inflation.
     */
    public CategoryAdapter(Context context, List<Category> categories){
        new ArrayList<>();
        this.context = context;
        this.categories = categories;

        String s = "Cate_Adapter: " + categories.size();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, final int position) {

        holder.categoryName.setText(categories.get(position).getName());
        // Glide loads the icon string into the image view asynchronously.
        com.bumptech.glide.Glide.with(context).load(categories.get(position).getIcon()).into(holder.categoryImage);
        holder.selectedIcon.setVisibility(View.GONE);


        holder.categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. Example: tapping row 3 while row 0 is
                // selected stores 3, and after the full refresh row 0 loses the tint and row 3
                // gains it.
                selectedPosition = position;
                notifyDataSetChanged();
                listener.onCategoryClick(v,position);
            }
        });

        // highlight the selected category
        if(selectedPosition == position) {
            holder.categoryImage.setColorFilter(context.getResources().getColor(R.color.colorTint));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // Clearing the filter and hiding the marker are needed because a recycled view may
            // still show another row's highlight.
            holder.categoryImage.setColorFilter(null);
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent gives the row default layout parameters rather than ones
        // from the RecyclerView.
        View view = View.inflate(context, R.layout.cat_item_list,null);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Holds the icon, name, clickable container and selection marker of each row.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder{

        ImageView categoryImage;
        TextView categoryName;
        RelativeLayout categoryButton;
        ImageView selectedIcon;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryImage = itemView.findViewById(R.id.img_catid);
            categoryName = itemView.findViewById(R.id.txt_catname);
            categoryButton = itemView.findViewById(R.id.btn_category);
            selectedIcon = itemView.findViewById(R.id.btn_clickcatid);
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(View itemSelectedView, int position);
    }

}
