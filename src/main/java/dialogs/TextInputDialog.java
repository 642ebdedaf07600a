package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selsadex.loveframeapp.R;
import com.selsadex.loveframeapp.activities.EditActivity;

/**
 * Asks for the text of a text sticker, its colour and its font. OK hands them to the listener and
 * closes; with no text it does nothing and stays open. Each colour button shows its colour, and
 * each font button is named by its font family.
 */
public class TextInputDialog extends Dialog implements View.OnClickListener {

    private String text;
    private EditActivity.TextInputListener listener;
    private EditText textInput;
    private RadioGroup colorGroup;
    private RadioGroup fontGroup;

    public TextInputDialog(Context context, String text, EditActivity.TextInputListener listener) {
        super(context);
        this.text = text;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_input);
        setTitle(R.string.add_text);

        textInput = findViewById(R.id.edt_text);
        textInput.setText(text);
        colorGroup = findViewById(R.id.grp_color);
        fontGroup = findViewById(R.id.grp_font);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String input = textInput.getText().toString();
                if (input.isEmpty()) {
                    return;
                }
                RadioButton color = findViewById(colorGroup.getCheckedRadioButtonId());
                RadioButton font = findViewById(fontGroup.getCheckedRadioButtonId());
                listener.onTextAdded(input, color.getCurrentTextColor(), font.getText().toString(), "center");
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }
}
