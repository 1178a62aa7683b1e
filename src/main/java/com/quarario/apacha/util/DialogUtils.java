/*
 * Builds and shows the app's pop-up dialogs and pickers: a text-entry dialog with a radio option,
 * prompts with one, two or three buttons, a one-column list picker, a linked three-column address
 * picker, a date picker and a refusal-reason chooser. Each method builds a new dialog, shows it
 * through VdsAgent.showDialog, and reports the user's choice through a callback rather than a
 * return value, so callers act inside their listener. No state is kept between calls. addrChoice
 * reads the shared lists in ProvinceCityCountyUtil, which must already be filled before it is
 * called.
 */
package com.quarario.apacha.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarario.apacha.R;
import com.quarario.apacha.base.IResultListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogUtils {
    /**
     * Shows a text-entry dialog from the dialog_editview_chekd layout. Confirm closes it and calls
     * listner only when the text is non-empty and listner is non-null, passing the text and
     * whether radio_my is checked. Cancel closes it with no callback, and empty input keeps it
     * open with nothing reported.
     */
    public static void dialogEditView(Context context, final OnDialogEditViewListener listner) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //获取自定义dialog布局文件
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editview_chekd, null);
        //获取EditText对象
        final EditText add_class = (EditText) view.findViewById(R.id.add_class);
        add_class.setHint(R.string.input_name);
        final AppCompatRadioButton radio_my = (AppCompatRadioButton) view.findViewById(R.id.radio_my);
        //创建对话框..设置窗口风格
        final Dialog builder = new Dialog(context, R.style.dialog);

        // The keyboard request waits for the show event so that it is made once the EditText is on
        // screen.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                imm.showSoftInput(add_class, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        if (builder instanceof Dialog) {
            VdsAgent.showDialog(builder);
        } else {
            builder.show();
        }
        //设置窗口背景
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置窗口内容布局为自定义dialog
        builder.setContentView(view);

        //从dialog视图中获取取消按钮对象
        final Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        //从dialog视图中获取置顶按钮对象
        final Button top = (Button) view.findViewById(R.id.ok_btn);
        //取消按钮 监听事件

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The keyboard is toggled off before dismissing so it does not stay up over the
                // screen underneath.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                builder.dismiss();
            }
        });
        //设置按钮 监听事件
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                CharSequence vaule = add_class.getText().toString();

                // With empty text or a null listner nothing happens and the dialog stays open,
                // because the return is the last statement either way.
                if (!TextUtils.isEmpty(vaule)) {
                    if (listner != null) {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        builder.dismiss();
                        // The listener runs after dismiss, so it can open another dialog without
                        // this one still on top.
                        listner.onResultDialog(vaule.toString(), radio_my.isChecked());
                        return;
                    }
                }
            }
        });

    }

    /**
     * Shows a single-button prompt with title as its body text. The button only hands the dialog
     * to resultListener and does not dismiss it, so the listener must close it. resultListener is
     * called without a null check and must not be null.
     */
    public static void dialogOne(final Context context, String title, final IResultListener<MaterialDialog> resultListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.btnNum(1).content(title)//
                .btnText(context.getString(R.string.confirm))//
                .showAnim(new BounceTopEnter())//
                .dismissAnim(new SlideBottomExit());
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                resultListener.onResult(dialog);

            }
        });

    }

    /**
     * Shows a two-button prompt with a fixed heading from R.string.friend_hint and title as its
     * body. The left (cancel) button only dismisses. The right (confirm) button dismisses and then
     * passes the already-closed dialog to resultListener.
     */
    public static void dialogTwo(Context context, String title, final IResultListener<MaterialDialog> resultListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.title(context.getString(R.string.friend_hint))
                .content(title)//
                .btnText(context.getString(R.string.cacel), context.getString(R.string.confirm))//
                .contentTextSize(16)
                .titleTextColor(Color.parseColor("#01AAEF"))
                .contentTextColor(Color.parseColor("#000000"))
                .showAnim(new BounceTopEnter())//
                .dismissAnim(null);
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        resultListener.onResult(dialog);
                    }
                });

    }

    /**
     * Shows a three-button prompt with no heading. Buttons match btnText and setOnBtnClickL by
     * position: the left calls resultListener, the middle dismisses, and the right calls
     * editResultListener. The two outer buttons do not dismiss, so their listeners own closing the
     * dialog.
     */
    public static void MaterialDialogThree(final Context context, String title, final IResultListener<MaterialDialog> resultListener, final IResultListener<MaterialDialog> editResultListener) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.isTitleShow(false).btnNum(3).content(title)//
                .btnText(context.getString(R.string.bank_main), context.getString(R.string.cacel), context.getString(R.string.banck_shang))//
                .showAnim(new BounceTopEnter())//
                .dismissAnim(new SlideBottomExit());
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        resultListener.onResult(dialog);

                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        editResultListener.onResult(dialog);
                    }
                });

    }

    /**
     * Shows a one-column, non-cyclic picker over list with initPost preselected. On submit the
     * listener gets the chosen index, not the string, and the other two column indexes are
     * ignored. Example: list ["A","B","C"], initPost 1, user picks C, listener receives 2.
     */
    public static void singleChoice(Context context, int initPost, List<String> list, final IResultListener<Integer> listener) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> listener.onResult(options1))
                .setCyclic(false, false, false)
                .setTitleBgColor(Color.parseColor("#FFFFFFFF"))
                .setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#333333"))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#333333"))
                .setLabels("", "", "")
                .build();

        pvOptions.setPicker(list);
        pvOptions.setSelectOptions(initPost);
        if ((Object) pvOptions instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) pvOptions);
        } else {
            pvOptions.show();
        }
    }

    /**
     * Shows three linked columns from the province, city and town lists, with p, c and t
     * preselected. On submit the three indexes are turned back into names. For this, citys.get(i)
     * must be the cities of province i and towns.get(i).get(j) the towns of that city. Example:
     * picks (0, 2, 1) give {provinces[0], citys[0][2], towns[0][2][1]}.
     */
    public static void addrChoice(Context context, int p, int c, int t, final IResultListener<String[]> listener) {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v) ->
                listener.onResult(new String[]{ProvinceCityCountyUtil.provinces.get(options1),
                        ProvinceCityCountyUtil.citys.get(options1).get(option2),
                        ProvinceCityCountyUtil.towns.get(options1).get(option2).get(options3)
                }))
                .setTitleBgColor(Color.parseColor("#FFFFFFFF"))
                .setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#333333"))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#333333"))
                .setLabels("", "", "")
                .build();

        pvOptions.setPicker(ProvinceCityCountyUtil.provinces, ProvinceCityCountyUtil.citys, ProvinceCityCountyUtil.towns);
        pvOptions.setSelectOptions(p, c, t);
        if ((Object) pvOptions instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) pvOptions);
        } else {
            pvOptions.show();
        }
    }

    /**
     * Shows a date picker with cyclic wheels. Only the first three columns are enabled by the
     * setType array (year, month, day in the library's order). The listener receives the chosen
     * Date.
     */
    public static void timeChoice(Context context, final IResultListener<Date> listener) {
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, (date, v) -> listener.onResult(date))
                .isCyclic(true)
                .setTitleBgColor(Color.parseColor("#FFFFFFFF"))
                .setSubmitText("完成")
                .setSubmitColor(Color.parseColor("#333333"))
                .setSubCalSize(14)
                .setCancelColor(Color.parseColor("#333333"))
                .setLabel("", "", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // The wheels start on the current date and time in the default time zone.
        pvTime.setDate(Calendar.getInstance());
        if ((Object) pvTime instanceof Dialog) {
            VdsAgent.showDialog((Dialog) (Object) pvTime);
        } else {
            pvTime.show();
        }
    }


    /**
     * Shows a chooser with four fixed reasons and one free-text reason. Confirm passes a
     * two-element array to listener: the selected code, and the typed text when the code is "0" or
     * "" otherwise.
     */
    public static void showOrderRefunseDialog(Context context, IResultListener<String[]> listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_order_refunse);
        // The code is kept in a one-element array because lambdas can only capture effectively
        // final locals. The array lets each click handler overwrite the selection. It starts as
        // "5", the same code reason_1 sets.
        String[] reasonCode = new String[]{"5"};
        TextView reason_1 = (TextView) dialog.findViewById(R.id.reason_1);
        TextView reason_2 = (TextView) dialog.findViewById(R.id.reason_2);
        TextView reason_3 = (TextView) dialog.findViewById(R.id.reason_3);
        TextView reason_4 = (TextView) dialog.findViewById(R.id.reason_4);
        EditText reason_5 = (EditText) dialog.findViewById(R.id.reason_5);
        // Each row's handler stores its own code and moves the checked icon onto its row and the
        // unchecked icon onto the other four, so one row is marked at a time. The codes are
        // reason_1 "5", reason_2 "2", reason_3 "6", reason_4 "3" and reason_5 "0".
        reason_1.setOnClickListener(v -> {
            reasonCode[0] = "5";
            reason_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_checked, 0, 0, 0);
            reason_2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
        });
        reason_2.setOnClickListener(v -> {
            reasonCode[0] = "2";
            reason_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_checked, 0, 0, 0);
            reason_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
        });
        reason_3.setOnClickListener(v -> {
            reasonCode[0] = "6";
            reason_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_checked, 0, 0, 0);
            reason_4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
        });
        reason_4.setOnClickListener(v -> {
            reasonCode[0] = "3";
            reason_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_checked, 0, 0, 0);
            reason_5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
        });
        // Tapping the text field selects code "0", the only code whose typed text is sent.
        reason_5.setOnClickListener(v -> {
            reasonCode[0] = "0";
            reason_1.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_2.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_3.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_4.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_check, 0, 0, 0);
            reason_5.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.order_tab02_checked, 0, 0, 0);
        });
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        // For code "0" the trimmed entry is required: a blank entry shows a toast and keeps the
        // dialog open. Example: reason_3 gives {"6", ""}, and reason_5 with "  too late " gives
        // {"0", "too late"}.
        dialog.findViewById(R.id.confirm).setOnClickListener(v -> {
            String[] result = new String[2];
            result[0] = reasonCode[0];
            if (TextUtils.equals(reasonCode[0], "0")) {
                result[1] = reason_5.getText().toString().trim();
                if (TextUtils.isEmpty(result[1])) {
                    ToastAppUtils.info(context, "请输入放弃原因");
                    return;
                }
            } else {
                result[1] = "";
            }
            // Here the listener runs before dismiss, the reverse of the order in dialogEditView.
            listener.onResult(result);
            dialog.dismiss();
        });
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }

    /**
     * Callback for dialogEditView. vaule is the non-empty entered text, and radio is radio_my's
     * checked state when confirm was pressed.
     */
    public interface OnDialogEditViewListener {
        void onResultDialog(String vaule, boolean radio);
    }


}
