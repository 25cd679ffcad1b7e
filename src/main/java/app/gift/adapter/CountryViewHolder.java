/*
 * Holds one row of the country picker and handles a tap on it by returning the chosen entry to the
 * caller.
 */
package app.gift.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.ui.activity.ChooseCountryActivity;

import app.callback3.DispatchCallback;

import java.io.Serializable;

public final class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView codeText;
    public TextView nameText;
    public ImageView flagImage;
    /**
     * Its target must be the ChooseCountryActivity showing this list, because onClick casts it.
     */
    public DispatchCallback host;

    // Returns the tapped country to the calling screen and closes the picker.
    @Override
    public final void onClick(View view) {
        DispatchCallback host = this.host;
        // The holder's position indexes displayList directly, so that list must match what the
        // adapter shows.
        int position = getPosition();
        Intent intent = new Intent();
        ChooseCountryActivity activity = (ChooseCountryActivity) host.target;
        intent.putExtra("choosecountry", (Serializable) activity.displayList.get(position));
        activity.setResult(111, intent);
        activity.finish();
    }

    public CountryViewHolder(View view) {
        super(view);
    }
}
