/*
 * Builds a comment and chat input bar from an inflated layout: a text field, an emoji button with
 * a collapsible emoji panel, a send button and, in chat mode, an add button. initView() must run
 * before any other method, because it looks up the views, fills the emoji panel and attaches every
 * listener. Text changes flow two ways: a TextWatcher enables and recolours the send button, while
 * the field's own textChanged callback swaps add and send in chat mode. The face button and a
 * touch on the field switch between the soft keyboard and the emoji panel, and the send button
 * hands the current text to the registered SendClickListener.
 */
package com.ralvalor.moments.sdk.widget.input;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.manager.FaceManager;
import com.ralvalor.moments.sdk.utils.EmojiUtil;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojicon;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojiconGroupEntity;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojiconMenu;
import com.ralvalor.moments.sdk.widget.easemob.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框控件
 */
public class InputLinearLayout extends LinearLayout implements InputControlEditText.InputLengthHintListener,
        InputControlEditText.TextChangedListener {

    private InputControlEditText chat_et;
    private Button send_btn;
    private FrameLayout emojiconMenuContainer;
    private SendClickListener onSendClickListener;
    /**
     * Created with the view, so delayed actions posted through it run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Stored in initView() and used by onOverFlowHint() for the toast.
     */
    private Activity context;
    /**
     * Passed to the field in initView() as the limit for the overflow callback.
     */
    private int maxlength = 200;
    private ImageButton add_btn;
    /**
     * When false, textChanged() returns at once and the send button stays visible from initView().
     */
    private boolean isChat;  //是否是聊天页面

    public interface SendClickListener {
        void onSendClick(String inputText);
    }

    public InputLinearLayout(Context context) {
        // Both constructors only inflate the layout; every view field stays null until initView()
        // is called.
        super(context);
        LayoutInflater.from(context).inflate(R.layout.moments_review_layout, this, true);
    }

    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.moments_review_layout, this, true);
    }

    public void initView(final Activity context, boolean isChat, final SendClickListener sendClickListener) {
        this.context = context;
        this.isChat = isChat;
        this.onSendClickListener = sendClickListener;
        send_btn = findViewById(R.id.send_btn);
        add_btn = findViewById(R.id.add_btn);
        send_btn.setEnabled(false);
        // Outside chat mode the add button is hidden for good and send is always shown, only
        // toggling enabled.
        if (!isChat) {
            send_btn.setVisibility(View.VISIBLE);
            add_btn.setVisibility(View.GONE);
        }
        final ImageButton face_btn = findViewById(R.id.face_btn);
        chat_et = findViewById(R.id.chat_et);
        chat_et.setOnMaxInputListener(maxlength, this);
        chat_et.setTextChangedListener(this);
        emojiconMenuContainer = findViewById(R.id.emojicon_menu_container);
        EaseEmojiconMenu emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(context).inflate(R.layout
                .moments_ease_layout_emojicon_menu, null);
        List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<>();
        // The panel gets a single group, built from FaceManager's emojicon list with emoji_001 as
        // its drawable.
        emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.emoji_001,
                FaceManager.getInstance().getEmojiconList()));
        emojiconMenu.init(emojiconGroupList);
        emojiconMenuContainer.addView(emojiconMenu);
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                chat_et.insertEmotion(context, emojicon);
            }

            @Override
            public void onDeleteImageClicked() {
                chat_et.onEmojiconDeleteEvent();
            }
        });

        //监听文字框
        chat_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // The update runs 100 ms later and reads the live Editable at that point, so it
                // reflects the text as it stands then. Empty text leaves send disabled and grey;
                // any text enables it and turns it white.
                send_btn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(s.toString())) {
                            send_btn.setEnabled(false);
                            send_btn.setTextColor(!TextUtils.isEmpty(s.toString()) ?
                                    getResources().getColor(R.color.moments_white) : getResources().getColor
                                    (R.color.moments_text_gray));
                        } else {
                            send_btn.setEnabled(true);
                            send_btn.setTextColor(!TextUtils.isEmpty(s.toString()) ?
                                    getResources().getColor(R.color.moments_white) : getResources().getColor
                                    (R.color.moments_text_gray));
                        }
                    }
                }, 100);

            }
        });

        chat_et.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chat_et.requestFocus();
                EmojiUtil.showKeyboard(chat_et);
                emojiconMenuContainer.setVisibility(GONE);
                face_btn.setImageResource(R.drawable.moments_message_face);
                // Returning false lets the field still handle the touch itself, after the emoji
                // panel has been closed and the face icon restored.
                return false;
            }
        });

        //表情按钮点击事件
        face_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (emojiconMenuContainer.getVisibility() != View.VISIBLE) {
                    chat_et.requestFocus();
                    EmojiUtil.hidKeyboard(chat_et);
                    // The panel is shown 90 ms after the keyboard is asked to hide, and the button
                    // switches to a keyboard icon so the next tap reverses the switch.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            emojiconMenuContainer.setVisibility(View.VISIBLE);
                            ((ImageButton) v).setImageResource(R.drawable.moments_message_keyboard);
                        }
                    }, 90);
                } else {
                    chat_et.requestFocus();
                    EmojiUtil.showKeyboard(chat_et);
                    emojiconMenuContainer.setVisibility(GONE);
                    ((ImageButton) v).setImageResource(R.drawable.moments_message_face);
                }
            }
        });

        send_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSendClickListener != null) {
                    // Reads the listener field at click time, so a later setOnSendClickListener()
                    // call replaces the one given to initView().
                    onSendClickListener.onSendClick(chat_et.getText().toString());
                }
            }
        });
    }

    /**
     * 隐藏表情框
     */
    public void hideEmoji() {
        emojiconMenuContainer.setVisibility(View.GONE);
        // face_btn is only a local in initView(), so it is looked up again here.
        ImageButton face_btn = findViewById(R.id.face_btn);
        face_btn.setImageResource(R.drawable.moments_message_face);
    }

    /**
     * 隐藏键盘、表情框
     */
    public void hideKeyboardAndEmoji() {
        EmojiUtil.hidKeyboard(chat_et);
        emojiconMenuContainer.setVisibility(View.GONE);
        ImageButton face_btn = findViewById(R.id.face_btn);
        face_btn.setImageResource(R.drawable.moments_message_face);
    }

    /**
     * 关闭键盘
     */
    public void hideKeyboard() {
        EmojiUtil.hidKeyboard(chat_et);
    }

    /**
     * 清空输入数据
     */
    public void clear() {
        chat_et.setText("");
    }

    /***
     * 获取输入框数据
     *
     * @return String
     */
    public String getInputText() {
        return chat_et.getText().toString();
    }

    /**
     * 设置输入框 提示语
     */
    public void setHint(String str) {
        chat_et.setHint(str);
    }

    /**
     * 获得文字输入框
     */
    public EditText getEditText() {
        return chat_et;
    }


    public void setOnSendClickListener(SendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    @Override
    public void onOverFlowHint() {
        Toast.makeText(context, getResources().getString(R.string.moments_add_text_over_comment_hint),
                Toast.LENGTH_SHORT).show();
        AnimationYoYo.shakeView(chat_et);
    }

    @Override
    public void textChanged(CharSequence s) {
        // In chat mode an empty field shows the add button and non-empty text shows send, so only
        // one of the two is visible at a time.
        if (!isChat) return;
        if (!TextUtils.isEmpty(s)) {
            add_btn.setVisibility(View.GONE);
            send_btn.setVisibility(View.VISIBLE);
        } else {
            add_btn.setVisibility(View.VISIBLE);
            send_btn.setVisibility(View.GONE);
        }

    }
}
