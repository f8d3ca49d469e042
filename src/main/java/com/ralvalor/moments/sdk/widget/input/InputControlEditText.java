/*
 * An EditText for comment input. An input filter rejects any insertion that would push the text
 * past a maximum length and reports the overflow. A text watcher forwards each change, and emojis
 * are inserted at the selection as spans built by EmojiUtil, or deleted through it.
 * setOnMaxInputListener replaces any filters already set on the view.
 */
package com.ralvalor.moments.sdk.widget.input;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.ralvalor.moments.sdk.utils.EmojiUtil;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojicon;

/**
 * 评论输入框：限制输入长度（超出时回调提示），文字变化回调，插入、删除表情
 */
public class InputControlEditText extends AppCompatEditText {

    public interface InputLengthHintListener {
        /**
         * 输入超出最大长度
         */
        void onOverFlowHint();
    }

    public interface TextChangedListener {
        void textChanged(CharSequence s);
    }

    public InputControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 输入最多maxLength个字符，放不下的输入（包括表情）整段不插入，并回调listener
     */
    public void setOnMaxInputListener(final int maxLength, final InputLengthHintListener listener) {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // keep is the room left after removing the range being replaced. Example: max 10,
                // current length 8, replacing 2 chars gives keep = 10 - (8 - 2) = 4, so inserting
                // 4 chars passes and 5 chars are dropped entirely.
                int keep = maxLength - (dest.length() - (dend - dstart));
                if (end - start <= keep) {
                    // Returning null accepts the source unchanged.
                    return null;
                }
                listener.onOverFlowHint();
                // Returning an empty string rejects the whole insertion, so an emoji code is never
                // cut in half.
                return "";
            }
        }});
    }

    public void setTextChangedListener(final TextChangedListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every change with the full current text.
                listener.textChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 在光标处插入表情图片，文字内容为表情文字（如"[emoji_001]"）
     */
    public void insertEmotion(Activity activity, EaseEmojicon emojicon) {
        // indexOf is zero-based, so the first emoji in the list gives position 1, and text missing
        // from the list gives 0.
        int facesPos = EmojiUtil.getEmojiList().indexOf(emojicon.getEmojiText()) + 1;
        try {
            // Replacing the selection range inserts at the cursor, or overwrites any selected
            // text.
            getText().replace(getSelectionStart(), getSelectionEnd(), EmojiUtil.getSpannableStr(activity, facesPos));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // If EmojiUtil throws a reflection exception, it is printed and nothing is inserted.
            e.printStackTrace();
        }
    }

    /**
     * 删除光标前的一个表情或一个字符
     */
    public void onEmojiconDeleteEvent() {
        EmojiUtil.deleteSpannableStr(this);
    }
}
