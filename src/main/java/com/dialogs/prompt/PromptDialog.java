/*
 * Builds a Dialog from the promptdialog layout and fills in its title and message. Both buttons
 * get click handlers that read the listener fields only when the click happens, so a listener can
 * still be swapped after construction.
 */
package com.dialogs.prompt;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syreren.minecraft_mcpe_mod_physic.R;

/**
 * A dialog with a title, a message, a positive and a negative button and a divider between them.
 * A click calls the listener that the button's field holds at that moment.
 */
public class PromptDialog {
    public Dialog dialog;
    public Button positiveButton;
    public Button negativeButton;
    public View negativeDivider;
    public boolean showNegative;
    public OnButtonClickListener positiveListener;
    public OnButtonClickListener negativeListener;

    public PromptDialog(Context context, String title, String message, boolean cancelable,
                        OnButtonClickListener positiveListener, boolean showNegative) {
        this.positiveListener = positiveListener;
        this.showNegative = showNegative;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.promptdialog);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.promptTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.promptMessage)).setText(message);
        positiveButton = (Button) dialog.findViewById(R.id.positiveButton);
        negativeButton = (Button) dialog.findViewById(R.id.negativeButton);
        negativeDivider = dialog.findViewById(R.id.negativeDivider);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Qualified with PromptDialog.this so that the field is read and not the
                // constructor parameter of the same name; a listener reassigned later therefore
                // takes effect.
                PromptDialog.this.positiveListener.onClick(PromptDialog.this);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor never sets negativeListener, so a caller must assign it before
                // the negative button can be clicked.
                negativeListener.onClick(PromptDialog.this);
            }
        });
    }
}
