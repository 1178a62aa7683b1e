/*
 * Shows an on-screen keyboard in a PopupWindow at the bottom of a window and writes key presses
 * straight into the bound EditText instead of going through the system input method. The
 * constructor inflates one layout holding three KeyboardViews (letters, digits, symbols) and their
 * tab labels, and routes every key event of all three to onKey. switchType keeps exactly one view
 * visible and records it in mType, which onKey reads for the switch key and for upper-casing
 * letters. Callers bind a field with setEdit, may choose an anchor with setDecorView, then call
 * show; recycle ends the session by dismissing and dropping the field and anchor references.
 */
package com.quadelia.safesoftboard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarario.editibrary.R;

/**
 * SoftKeyBoard.class
 * <p/>
 * 安全软键盘：弹在窗口底部的 PopupWindow，不经过系统输入法，直接把按键写进绑定的输入框。
 * 顶部栏切换 字母 / 数字 / 符号 三个键盘，右侧按钮收起；字母键盘的 shift 切换大小写。
 * 按键码：-5 删除，-3 完成（收起），-2 字母与数字互切，-1 大小写，-4 下一项，其余为字符。
 */
public class SoftKeyBoard extends PopupWindow implements KeyboardView.OnKeyboardActionListener, View.OnClickListener {

    /**
     * 键盘 xml 里的功能键码
     */
    private static final int KEY_SHIFT = -1;
    private static final int KEY_SWITCH = -2;
    private static final int KEY_DONE = -3;
    private static final int KEY_NEXT = -4;
    private static final int KEY_DELETE = -5;

    /**
     * Values of mType, one per KeyboardView; switchType is the only place that assigns mType.
     */
    private static final int TYPE_AZ = 0;
    private static final int TYPE_NUMBER = 1;
    private static final int TYPE_PUNCT = 2;

    private Context mContext;
    private View mRootView;
    /**
     * The bound field; insert and delete return without effect while it is null, that is before
     * setEdit or after recycle.
     */
    private EditText mEdit;
    private View mDecorView;

    private KeyboardView mAzView;
    private KeyboardView mNumberView;
    private KeyboardView mPunctView;
    private TextView mAzTab;
    private TextView mNumberTab;
    private TextView mPunctTab;

    private Keyboard mAzKeyboard;
    private Keyboard mNumberKeyboard;
    private Keyboard mPunctKeyboard;

    /**
     * 字母键盘当前是否大写
     */
    private boolean isUpper = false;
    /**
     * Starts as digits; the constructor's switchType(TYPE_NUMBER) sets it again and setEdit
     * overrides it for each bound field.
     */
    private int mType = TYPE_NUMBER;

    public SoftKeyBoard(Context context) {
        super(context);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_keyboard, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 不抢焦点：输入框保持焦点；点到键盘外面（例如另一个输入框）时收起
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.keyboard_blackground)));

        mAzView = (KeyboardView) mRootView.findViewById(R.id.softBoard_Az);
        mNumberView = (KeyboardView) mRootView.findViewById(R.id.softBoard_Number);
        mPunctView = (KeyboardView) mRootView.findViewById(R.id.softBoard_Punct);
        mAzTab = (TextView) mRootView.findViewById(R.id.softkeyBoard_Az);
        mNumberTab = (TextView) mRootView.findViewById(R.id.softkeyBoard_Number);
        mPunctTab = (TextView) mRootView.findViewById(R.id.softkeyBoard_Punct);

        // Each Keyboard is parsed from its own xml; mNumberKeyboard may later be replaced by
        // setEdit with a decimal-point or next-key variant.
        mAzKeyboard = new Keyboard(context, R.xml.symbols_abc);
        mNumberKeyboard = new Keyboard(context, R.xml.symbols);
        mPunctKeyboard = new Keyboard(context, R.xml.symbols_symbol);
        initKeyboardView(mAzView, mAzKeyboard);
        initKeyboardView(mNumberView, mNumberKeyboard);
        initKeyboardView(mPunctView, mPunctKeyboard);

        mAzTab.setOnClickListener(this);
        mNumberTab.setOnClickListener(this);
        mPunctTab.setOnClickListener(this);
        mRootView.findViewById(R.id.softkeyBoard_colse).setOnClickListener(this);
        // Digits are shown until setEdit picks the layout that suits the bound field.
        switchType(TYPE_NUMBER);
    }

    /**
     * All three views report keys to this one object, so onKey tells the keyboards apart through
     * mType, never through the view that sent the key.
     */
    private void initKeyboardView(KeyboardView view, Keyboard keyboard) {
        view.setKeyboard(keyboard);
        // 密码输入不显示按键放大预览
        view.setPreviewEnabled(false);
        view.setOnKeyboardActionListener(this);
    }

    /**
     * 绑定输入框。数字类输入框只用数字键盘（字母、符号会被它的输入过滤挡掉，对应标签隐藏），小数输入带小数点，
     * "下一项"动作的输入框带下一步键；文字类输入框先显示字母键盘。
     */
    public void setEdit(EditText edit) {
        // Stored before the null check, so setEdit(null) also unbinds the previously bound field.
        mEdit = edit;
        if (edit == null) {
            return;
        }
        // 输入框获得焦点时不再弹出系统输入法
        edit.setShowSoftInputOnFocus(false);
        int inputType = edit.getInputType();
        // TYPE_MASK_CLASS isolates the class bits; e.g. TYPE_CLASS_NUMBER|TYPE_NUMBER_FLAG_DECIMAL
        // masks to TYPE_CLASS_NUMBER, so isNumber is true and the next test picks symbols_point.
        boolean isNumber = (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER;
        int numberXml = R.xml.symbols;
        if (isNumber && (inputType & InputType.TYPE_NUMBER_FLAG_DECIMAL) != 0) {
            numberXml = R.xml.symbols_point;
        } else if ((edit.getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_NEXT) {
            numberXml = R.xml.symbols_next;
        }
        // A new Keyboard is built only for the two variants; for the plain layout the current
        // mNumberKeyboard, whatever it is, is kept.
        if (numberXml != R.xml.symbols) {
            mNumberKeyboard = new Keyboard(mContext, numberXml);
            mNumberView.setKeyboard(mNumberKeyboard);
        }
        if (isNumber) {
            // Hiding the other tabs leaves the digit keyboard as the only choice for a number
            // field.
            mAzTab.setVisibility(View.GONE);
            mPunctTab.setVisibility(View.GONE);
            switchType(TYPE_NUMBER);
        } else {
            switchType(TYPE_AZ);
        }
    }

    /**
     * 键盘显示位置所依附的 View（取它所在窗口的底部）；不设置时用输入框所在窗口
     */
    public void setDecorView(View decorView) {
        mDecorView = decorView;
    }

    /**
     * 在依附窗口的底部弹出键盘，输入框取得焦点，光标放到末尾
     */
    public void show() {
        // Anchor precedence is the explicit decor view, then the field's root view; with neither,
        // or when already showing, show does nothing.
        View anchor = mDecorView != null ? mDecorView : (mEdit != null ? mEdit.getRootView() : null);
        if (anchor == null || isShowing()) {
            return;
        }
        if (mEdit != null) {
            // Focus and a cursor at the end come first so typed characters append; hiding the
            // system input method covers the case where it was already open for this window.
            mEdit.requestFocus();
            mEdit.setSelection(mEdit.getText().length());
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mEdit.getWindowToken(), 0);
            }
        }
        // BOTTOM|CENTER_HORIZONTAL with zero offsets puts the MATCH_PARENT-wide popup flush
        // against the bottom of the anchor's window.
        showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 键盘收起后释放：关掉键盘视图的缓存，断开与输入框的引用。按键监听保留：
     * 收起可能发生在按键回调中，KeyboardView 随后还会回调 onRelease。
     */
    public void recycle() {
        if (isShowing()) {
            dismiss();
        }
        // KeyboardView.closing dismisses any key popup and frees the view's drawing buffer; it
        // runs after dismiss, once the views are off screen.
        mAzView.closing();
        mNumberView.closing();
        mPunctView.closing();
        mEdit = null;
        mDecorView = null;
    }

    @Override
    public void onClick(View v) {
        // Tab clicks only change which keyboard is visible; only the close button dismisses the
        // popup.
        int id = v.getId();
        if (id == R.id.softkeyBoard_Az) {
            switchType(TYPE_AZ);
        } else if (id == R.id.softkeyBoard_Number) {
            switchType(TYPE_NUMBER);
        } else if (id == R.id.softkeyBoard_Punct) {
            switchType(TYPE_PUNCT);
        } else if (id == R.id.softkeyBoard_colse) {
            dismiss();
        }
    }

    /**
     * 显示一种键盘，顶部对应的标签高亮
     */
    private void switchType(int type) {
        mType = type;
        mAzView.setVisibility(type == TYPE_AZ ? View.VISIBLE : View.GONE);
        mNumberView.setVisibility(type == TYPE_NUMBER ? View.VISIBLE : View.GONE);
        mPunctView.setVisibility(type == TYPE_PUNCT ? View.VISIBLE : View.GONE);
        // Colours are looked up on every switch; hidden tabs are recoloured too but stay hidden.
        int normal = ContextCompat.getColor(mContext, R.color.color_3c3c3c);
        int selected = ContextCompat.getColor(mContext, R.color.color_1a98ff);
        mAzTab.setTextColor(type == TYPE_AZ ? selected : normal);
        mNumberTab.setTextColor(type == TYPE_NUMBER ? selected : normal);
        mPunctTab.setTextColor(type == TYPE_PUNCT ? selected : normal);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Negative codes are the function keys; any other negative code, and 0, fall to default
        // and are dropped by the primaryCode > 0 check.
        switch (primaryCode) {
            case KEY_DELETE:
                delete();
                break;
            case KEY_DONE:
                dismiss();
                break;
            case KEY_SWITCH:
                // 字母键盘切到数字，数字、符号键盘切回字母
                switchType(mType == TYPE_AZ ? TYPE_NUMBER : TYPE_AZ);
                break;
            case KEY_SHIFT:
                shift();
                break;
            case KEY_NEXT:
                next();
                break;
            default:
                if (primaryCode > 0) {
                    // The code becomes one UTF-16 char; e.g. code 97 gives 'a', and with isUpper
                    // on the letter keyboard it becomes 'A'. On digit and symbol keyboards isUpper
                    // has no effect even if it was left on.
                    char c = (char) primaryCode;
                    if (mType == TYPE_AZ && isUpper) {
                        c = Character.toUpperCase(c);
                    }
                    insert(String.valueOf(c));
                }
                break;
        }
    }

    /**
     * 在光标处插入（有选中时替换选中的文字）
     */
    private void insert(String text) {
        if (mEdit == null) {
            return;
        }
        Editable editable = mEdit.getText();
        // Min and max order the selection, since its anchor can lie after the cursor; e.g. a
        // selection 5..2 becomes start 2, end 5, and the text between is replaced.
        int start = Math.min(mEdit.getSelectionStart(), mEdit.getSelectionEnd());
        int end = Math.max(mEdit.getSelectionStart(), mEdit.getSelectionEnd());
        // A negative start means the field has no selection, so the text is appended at the end.
        if (start < 0) {
            start = end = editable.length();
        }
        editable.replace(start, end, text);
    }

    /**
     * 删除光标前一个字符（有选中时删除选中的文字）
     */
    private void delete() {
        if (mEdit == null) {
            return;
        }
        Editable editable = mEdit.getText();
        int start = Math.min(mEdit.getSelectionStart(), mEdit.getSelectionEnd());
        int end = Math.max(mEdit.getSelectionStart(), mEdit.getSelectionEnd());
        if (start < 0) {
            start = end = editable.length();
        }
        // Example: with "abc" and the cursor at 3, 2..3 is deleted leaving "ab"; with the cursor
        // at 0 nothing is deleted; a selection 1..3 deletes "bc".
        if (start != end) {
            editable.delete(start, end);
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /**
     * 字母键盘大小写切换（按键文字随之变成大写）
     */
    private void shift() {
        // isUpper persists across keyboard switches until shift is pressed again.
        isUpper = !isUpper;
        // KeyboardView 在 shifted 状态下把单个字母的按键文字画成大写
        mAzView.setShifted(isUpper);
        mAzView.invalidateAllKeys();
    }

    /**
     * 下一项：收起本键盘，焦点移到下一个输入框；下一个也是安全输入框时为它弹出键盘
     */
    private void next() {
        // Looked up while mEdit is still bound; FOCUS_DOWN searches for the focusable view below
        // the field on screen.
        View next = mEdit != null ? mEdit.focusSearch(View.FOCUS_DOWN) : null;
        dismiss();
        if (next != null) {
            next.requestFocus();
            if (next instanceof SafeEdit) {
                // A synthetic ACTION_UP at 0,0 makes the next field run its own tap handling; the
                // event is recycled right after, as MotionEvent.obtain requires.
                long now = SystemClock.uptimeMillis();
                MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
                next.onTouchEvent(up);
                up.recycle();
            }
        }
    }

    /**
     * Press and release need no action; the empty bodies satisfy the listener interface.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // Multi-character key text (keyOutputText in the xml) is inserted as one string, with no
        // shift applied.
        if (text != null) {
            insert(text.toString());
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    /**
     * A downward swipe on any of the keyboards closes the popup, the same as the done key.
     */
    @Override
    public void swipeDown() {
        dismiss();
    }

    @Override
    public void swipeUp() {
    }
}
