/*
 * Supplies text items to a dropdown and colours the row at the chosen position with the accent
 * colour and every other row black. Callers pick that row through setSelection, which asks for a
 * redraw so shown rows recolour.
 */
package net.selsavik.frenchverbs.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import net.selsavik.frenchverbs.R;

public class HighlightArrayAdapter extends ArrayAdapter<CharSequence> {

    /**
     * Position to highlight. -1 matches no row, so every row starts black.
     */
    private int mSelectedIndex = -1;

    public HighlightArrayAdapter(Context context, int resource, CharSequence[] objects) {
        super(context, resource, objects);
    }

    public void setSelection(int position) {
        mSelectedIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = super.getDropDownView(position, convertView, parent);

        // The cast requires each inflated row to be a CheckedTextView, so the resource given to
        // the constructor must produce one.
        if (position == mSelectedIndex) {
            ((CheckedTextView) v).setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        } else {
            ((CheckedTextView) v).setTextColor(getContext().getResources().getColor(R.color.black));
        }
        return v;
    }
}
