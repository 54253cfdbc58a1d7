/*
 * Binds the shared mod list to RecyclerView rows. onCreateViewHolder inflates a row, and its
 * holder wires up the tap; onBindViewHolder fills in the name and image for a position. The list
 * lives in a static field, so building an adapter replaces the list that PhysicAddModMcpe indexes.
 */
package com.mods.helpers;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.syreren.minecraft_mcpe_mod_physic.PhysicAddModMcpe;
import com.syreren.minecraft_mcpe_mod_physic.R;

import java.util.List;

/**
 * Shows one row a mod, its image and name. A tap opens PhysicAddModMcpe, which reads the mod from
 * modItems at the "position" extra.
 */
public class ModAdapter extends RecyclerView.Adapter<ModAdapter.ModHolder> {
    /**
     * Static, and overwritten by every constructor call, so the last adapter built decides which
     * list both the rows and the mod page read from.
     */
    public static List<ModItem> modItems;
    public Context context;

    public ModAdapter(Context context, List<ModItem> mods) {
        this.context = context;
        modItems = mods;
    }

    @Override
    public ModHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModHolder(LayoutInflater.from(context).inflate(R.layout.physicmoditem, parent, false));
    }

    @Override
    public void onBindViewHolder(ModHolder holder, int position) {
        ModItem mod = modItems.get(position);
        holder.name.setText(mod.name);
        // Picasso loads the image in the background and sets it when it arrives, so a row can show
        // its name before its image.
        Picasso.get().load(mod.imageUrl).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return modItems.size();
    }

    public class ModHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;

        public ModHolder(View row) {
            super(row);
            name = row.findViewById(R.id.modName);
            image = row.findViewById(R.id.modImage);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index matches the row's
                    // current place in modItems; for example, tapping the second row sends
                    // position 1.
                    context.startActivity(new Intent(context, PhysicAddModMcpe.class).putExtra("position", getAdapterPosition()));
                }
            });
        }
    }
}
