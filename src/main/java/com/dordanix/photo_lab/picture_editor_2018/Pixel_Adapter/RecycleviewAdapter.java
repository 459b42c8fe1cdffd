/*
 * Shows a list of drawable resource IDs in a RecyclerView, one circular image per row. The
 * constructor keeps the caller's list, and getItemCount reports its size. onCreateViewHolder
 * inflates the row layout and wraps it in a ViewHolder, then onBindViewHolder sets that row's
 * image from the ID at its position.
 */
package com.dordanix.photo_lab.picture_editor_2018.Pixel_Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordanix.photo_lab.picture_editor_2018.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RecycleviewAdapter extends RecyclerView.Adapter<RecycleviewAdapter.ViewHolder> {
    Context context;
    /**
     * The empty list made here is replaced by the constructor argument, so the adapter reads the
     * same list object the caller holds.
     */
    ArrayList<Integer> imagelist = new ArrayList<Integer>();

    public RecycleviewAdapter(Context context, ArrayList<Integer> imagelist) {
        this.context = context;
        this.imagelist = imagelist;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_adapter, parent, false);
        return new ViewHolder( v);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each element must be a valid drawable resource ID. It becomes the view's background
        // rather than its image content.
        holder.font_imageview.setBackgroundResource(imagelist.get(position));
    }
    @Override
    public int getItemCount() {

        return imagelist.size();
    }
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView font_imageview;
        public ItemClickListener mListener;

        public ViewHolder(View view) {
            super(view);
            font_imageview = (CircleImageView) view.findViewById(R.id.imageview_font);
            itemView.setOnClickListener(this);
        }
        public void setClickListener(ItemClickListener itemClickListener) {
            this.mListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {

        }

        public interface ItemClickListener {
            void onClickItem(int i);

        }

    }

}
