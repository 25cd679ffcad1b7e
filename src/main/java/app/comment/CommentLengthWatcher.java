/*
 * Enforces a maximum comment length while the user types. It shows the remaining character count
 * and, when the text exceeds the limit, deletes text before the cursor and sets the text again.
 * onTextChanged stores the text, and Android calls afterTextChanged after it, so the length check
 * can use that stored text.
 */
package app.comment;

import android.text.Editable;
import android.text.TextWatcher;

import com.elbetix.ui.photo.AddPhotoCommentActivity;

public final class CommentLengthWatcher implements TextWatcher {
	public final AddPhotoCommentActivity activity;
	public CharSequence lastText;
	public int selectionEnd;
	public int selectionStart;

	public CommentLengthWatcher(AddPhotoCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		AddPhotoCommentActivity act = activity;
		int max = act.maxLength;
		// For example, a max of 140 with 100 characters displays "40".
		int remaining = max - s.length();
		act.countView.setText("" + remaining);
		selectionStart = act.commentInput.getSelectionStart();
		this.selectionEnd = act.commentInput.getSelectionEnd();
		if (lastText.length() > max) {
			s.delete(selectionStart - 1, selectionEnd);
			int a = selectionEnd;
			act.commentInput.setText(s);
			act.commentInput.setSelection(a);
		}
	}
}
