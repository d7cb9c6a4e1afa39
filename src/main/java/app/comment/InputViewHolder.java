/*
 * Keeps the comment input row's text field and image view, found once by id; PostSuccessTask
 * clears inputText after a post succeeds.
 */
package app.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class InputViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final EditText inputText;

    public InputViewHolder(View view) {
        super(view);
        this.inputText = view.findViewById(2131296807);
        this.imageView = view.findViewById(2131296869);
    }
}
