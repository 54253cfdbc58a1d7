/*
 * PromptDialog calls this, passing itself, when one of its two buttons is clicked.
 */
package com.dialogs.prompt;

/**
 * A PromptDialog button's action.
 */
public interface OnButtonClickListener {
    void onClick(PromptDialog dialog);
}
