package com.xiaomi.aiasst.vision.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

/**
 * A RecyclerView adapter over a list of items whose rows are view bindings: subclasses inflate a
 * row's binding and bind one item into it.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BindingHolder> {
   protected final ArrayList<T> list = new ArrayList<>();

   public ArrayList<T> getData() {
      return list;
   }

   public abstract <V extends ViewBinding> V getViewBinding(ViewGroup parent, int viewType, LayoutInflater layoutInflater);

   public abstract void onBindViewHolder(ViewBinding binding, T data, int position);

   @NonNull
   @Override
   public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new BindingHolder(getViewBinding(parent, viewType, LayoutInflater.from(parent.getContext())));
   }

   @Override
   public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
      onBindViewHolder(holder.binding, list.get(position), position);
   }

   @Override
   public int getItemCount() {
      return list.size();
   }

   public static class BindingHolder extends RecyclerView.ViewHolder {
      public final ViewBinding binding;

      public BindingHolder(ViewBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }
   }
}
