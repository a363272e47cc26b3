/*
 * Helpers for reading EditText contents, moving focus and the cursor, and opening the soft
 * keyboard.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextUtil {
    /**
     * 获取输入框的值
     */
    public static String getText(EditText et) {
        // Only getText guards against null; isEmpty and focusAndSelectEnd dereference their
        // argument directly.
        if (et == null) {
            return "";
        }
        return et.getText().toString();
    }

    /**
     * 判断输入框是否为空
     */
    public static boolean isEmpty(EditText et) {
        // Whitespace-only input counts as empty because of the trim.
        return TextUtils.isEmpty(et.getText().toString().trim());
    }

    /**
     * 为输入框添加焦点，并且光标移到结尾处
     */
    public static void focusAndSelectEnd(EditText editText) {
        editText.requestFocus();
        // Setting the selection at the text length places the cursor after the last character.
        editText.setSelection(editText.getText().toString().length());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * 弹起输入框
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // 设置指定视图是否可以接收焦点
        view.setFocusable(true);
        // 触摸时获取焦点
        view.setFocusableInTouchMode(true);
        // 如果有多个控件可以获取焦点，此控件将成为当前视图的主编辑器
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested only after the view has been made focusable and has asked for
        // focus.
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }
}
