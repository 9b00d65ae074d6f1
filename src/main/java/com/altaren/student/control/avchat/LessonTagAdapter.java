/*
 * Shows lesson tags in a RecyclerView and lets each row toggle its tag's checked flag. The adapter
 * keeps the caller's list without copying it, so the selection lives in the LessonTag objects the
 * caller reads later. Each view holder installs one CheckClickHandler on its binding. That handler
 * flips the tag last bound to the holder and asks the adapter to redraw that row.
 */
package com.altaren.student.control.avchat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.binding.ItemLabelBinding;
import com.altaren.student.entity.LessonTag;

import java.util.List;

public class LessonTagAdapter
        extends RecyclerView.Adapter
{
    private List<LessonTag> tags;

    public LessonTagAdapter(List<LessonTag> tags)
    {
        this.tags = tags;
    }

    public LessonTagViewHolder createHolder(ViewGroup parent, int viewType)
    {
        ItemLabelBinding binding = ItemLabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LessonTagViewHolder(binding);
    }

    public void bindViewHolder(LessonTagViewHolder holder, int position)
    {
        holder.bind(this.tags.get(position), position);
    }

    @Override
    public int getItemCount()
    {
        // Reads the shared list directly, so the caller must notify the adapter after changing it.
        return this.tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindViewHolder((LessonTagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    public class LessonTagViewHolder
            extends RecyclerView.ViewHolder
    {
        private ItemLabelBinding binding;
        private int position;
        private LessonTag tag;

        public LessonTagViewHolder(ItemLabelBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setAvchatItem(new CheckClickHandler());
        }

        public void bind(LessonTag tag, int position)
        {
            this.tag = tag;
            // Kept for notifyItemChanged; it is the position passed at bind time.
            this.position = position;
            this.binding.setLesson(tag);
        }

        public class CheckClickHandler
        {
            public void toggleChecked(View view)
            {
                // Only 0 becomes 1; any other value, not just 1, becomes 0.
                if (LessonTagViewHolder.this.tag.getIsChecked() == 0)
                {
                    LessonTagViewHolder.this.tag.setIsChecked(1);
                }
                else
                {
                    LessonTagViewHolder.this.tag.setIsChecked(0);
                }
                // Rebinds just this row so the binding shows the new checked state.
                LessonTagAdapter.this.notifyItemChanged(LessonTagViewHolder.this.position);
            }
        }
    }
}
