/*
 * Shows a reusable review dialog whose text field collects a reason, with a cancel button, a send
 * button and a remaining-character count. show() builds or reuses the AlertDialog, shows it, then
 * installs the layout and wires the views; the caller's click listeners then read the text through
 * getReviewFailReason(). The same dialog instance is kept across show() calls until dismiss()
 * closes it and drops it.
 */
package com.ralvalor.moments.sdk.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvalor.moments.sdk.R;

public class MomentsReviewDialog {

    private static final int MAX_LENGTH = 40;//输入框最大字数
    /**
     * Created lazily in show() and cleared only by dismiss() when it was showing, so repeated
     * show() calls reuse one dialog.
     */
    private Dialog dialog = null;
    /**
     * Replaced on every show() because the layout is inflated again; it stays null until the first
     * show().
     */
    private EditText editText;

    public void show(final Context context, View.OnClickListener left,
            View.OnClickListener right, boolean cancelable_touch_outside, boolean cancelable) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context).create();
        }
        dialog.setCanceledOnTouchOutside(cancelable_touch_outside);
        dialog.setCancelable(cancelable);
        if (context instanceof Activity) {
            dialog.setOwnerActivity((Activity) context);
        }
        // Clears any cancel listener left over from an earlier show() of the reused dialog.
        dialog.setOnCancelListener(null);
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        } else {
            // Without an Activity there is no window token, so the dialog uses a system alert
            // window type to appear at all.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        }
        Window window = dialog.getWindow();
        // The content is set after show(), once the dialog has been created, so each call installs
        // a fresh copy of the layout.
        window.setContentView(R.layout.moments_dialog_review_fail);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // AlertDialog windows can block the soft keyboard; clearing these flags lets the text
        // field bring it up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView leftBtn = window.findViewById(R.id.dialog_left_btn);//取消按钮
        final TextView rightBtn = window.findViewById(R.id.dialog_right_btn);//发送按钮
        final TextView remindCount = window.findViewById(R.id.tv_remind_count);//剩余字数
        // Send starts disabled and is enabled only once the field holds at least one character.
        rightBtn.setEnabled(false);
        editText = window.findViewById(R.id.et_content);
        //更新发送按钮状态和剩余字数
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    rightBtn.setEnabled(true);
                } else {
                    rightBtn.setEnabled(false);
                }
                // The count is the limit minus the current length, e.g. 12 characters shows 28.
                remindCount.setText(MAX_LENGTH - s.toString().length() + "");
            }
        });

        if (left != null) {
            leftBtn.setOnClickListener(left);
        }
        if (right != null) {
            rightBtn.setOnClickListener(right);
        }
        showKeyboard(editText);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void showKeyboard(final EditText editText){
        if(editText != null){
            // Posting defers the focus request and keyboard call until the newly shown window has
            // attached and laid out the field.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                }
            });
        }
    }

    /**
     * Returns an empty string before the first show() as well as when the field is empty.
     */
    public String getReviewFailReason() {
        if (editText != null){
            return TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString();
        }
        return "";
    }

    public void hideKeyBoard(View view) {
        // Reads from the dialog directly, so this must be called before dismiss() sets it to null.
        int softInputMode = dialog.getWindow().getAttributes().softInputMode;
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = view;
            if (v != null) {
                v = dialog.getCurrentFocus();
            }
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
