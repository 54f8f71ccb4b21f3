/*
 * Builds and shows a message box with an optional title and cancel and confirm buttons. A
 * DialogBuilder collects the strings and the listener. create inflates the dialog layout, fills
 * it, hooks both buttons to the listener and shows the dialog at once.
 */
package com.nortazo.hipaike.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nortazo.hipaike.R;

/**
 * 仿iOS样式的提示框，由DialogBuilder创建并显示
 */
public class IosDialog extends Dialog {

    public IosDialog(Context context) {
        super(context);
    }

    /**
     * Callers implement both methods; create wires cancel to onCancelClick and confirm to
     * onAsureClick.
     */
    public interface OnButtonClickListener {
        void onAsureClick();

        void onCancelClick();
    }

    /**
     * Each setter returns the builder so the calls chain before create.
     */
    public static class DialogBuilder {
        private Context mContext;
        private String mTitle;
        private String mText;
        private String mCancelText;
        private String mAsureText;
        private OnButtonClickListener mListener;

        public DialogBuilder(Context context) {
            mContext = context;
        }

        public DialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public DialogBuilder setText(String text) {
            mText = text;
            return this;
        }

        public DialogBuilder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public DialogBuilder setAsureText(String asureText) {
            mAsureText = asureText;
            return this;
        }

        public DialogBuilder addListener(OnButtonClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 创建并显示
         */
        public IosDialog create() {
            // Every create call makes and shows a new dialog.
            IosDialog dialog = new IosDialog(mContext);
            // Requesting no title has to come before setContentView, because Android rejects
            // window features after content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent because the dialog window becomes its container.
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ios, null);
            TextView title = view.findViewById(R.id.tv_dialog_title);
            title.setText(mTitle);
            // 标题为空时不占位
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_dialog_text)).setText(mText);
            TextView cancel = view.findViewById(R.id.btn_dialog_cancel);
            cancel.setText(mCancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are only forwarded; the dialog stays open unless the listener closes
                    // it.
                    mListener.onCancelClick();
                }
            });
            TextView asure = view.findViewById(R.id.btn_dialog_asure);
            asure.setText(mAsureText);
            asure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAsureClick();
                }
            });
            dialog.setContentView(view);
            dialog.show();
            // Returned already showing, so the caller can dismiss it later.
            return dialog;
        }
    }
}
