/*
 * A single-line Android field, masked when password is true, given a fresh view id and the Done
 * IME action.
 */
package CLib;

import android.content.Context;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fensadex.knightandmagic.TemMidlet;

/** A field of the edit-text overlay; Done or Enter ends the edit. */
public class myEditText extends EditText {
	public myEditText(Context context, boolean password) {
		super(context);
		setId(TemMidlet.getID());
		setSingleLine();
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (password)
			setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setOnEditorActionListener((v, action, event) -> {
			// Returning true claims the action so the keyboard doesn't handle it further.
			TemMidlet.instance.removeEditText();
			return true;
		});
	}

	public String text() {
		return getText().toString();
	}
}
