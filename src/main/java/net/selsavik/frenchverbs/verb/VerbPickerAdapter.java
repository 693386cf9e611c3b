/*
 * Shows each verb of the given list as one row holding its capitalised infinitive. A tap hands
 * that Verb to the static VerbPickerActivity.chooseVerb, which returns it to the caller. The list
 * is kept by reference, so the rows follow the order and contents of the list passed in.
 */
package net.selsavik.frenchverbs.verb;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.selsavik.frenchverbs.R;
import net.selsavik.frenchverbs.verb.model.Verb;

/** Verb picker Adapter class */
public class VerbPickerAdapter extends RecyclerView.Adapter<VerbPickerAdapter.VerbViewHolder> {

    private final List<Verb> items;

    /**
     * A non-static inner class, so onClick can read the adapter's items.
     */
    public class VerbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView verb;

        public VerbViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            verb = itemView.findViewById(R.id.verb);
        }

        @Override
        public void onClick(final View v) {
            // The adapter position is NO_POSITION (-1) while a row is being removed.
            final int position = getAdapterPosition();
            // The upper bound also rejects a position past the end of items.
            if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
                VerbPickerActivity.chooseVerb(items.get(position));
            }
        }
    }


    public VerbPickerAdapter(final List<Verb> items) {
        this.items = items;
    }

    @Override
    public VerbViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verb_picker_item, parent, false);
        return new VerbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VerbViewHolder holder, final int position) {
        final Verb verb = items.get(position);
        // Rows show the capitalised form, while the result sent back uses the stored infinitive.
        holder.verb.setText(verb.getCapitalisedInfinitive());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
