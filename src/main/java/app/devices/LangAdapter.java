/*
 * Binds a list of language models to RecyclerView rows, inflating one row per entry and showing
 * its name. A tap goes to the ItemClickListener given at construction with the row's position, so
 * the caller maps it back into the same list it passed in.
 */
package app.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.androidtv.models.LangModel;
import com.tcl.smartremote.control.androidtv.R;

import java.util.ArrayList;

/**
 * Lists the language names; a tap reports the row's position.
 */
public class LangAdapter extends RecyclerView.Adapter<LangAdapter.LangViewHolder> {
    /**
     * Read by index on every bind and for the count. The adapter keeps the caller's list, so
     * changes to it show only after the caller notifies the adapter.
     */
    public final ArrayList<LangModel> langList;
    public final Context context;
    public final ItemClickListener listener;

    public LangAdapter(ArrayList<LangModel> langList, Context context, ItemClickListener listener) {
        this.langList = langList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new LangViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LangViewHolder holder, int position) {
        holder.txtLanguage.setText(langList.get(position).name);
        // The position is read when the tap happens, not at bind time, so it follows moved rows.
        // It can be NO_POSITION (-1) if the row was removed before the click is handled.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return langList.size();
    }

    public static class LangViewHolder extends RecyclerView.ViewHolder {
        public final TextView txtLanguage;

        public LangViewHolder(View itemView) {
            super(itemView);
            txtLanguage = itemView.findViewById(R.id.txtLanguage);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
