// Stand-in for the vendor UI library's (miuix) AlertDialog under its shortened name r_2, with the
// builder r_2.a_2: the same plain dialog as miuix.appcompat.app.AlertDialog; the builder's short
// names return r_2.a_2 and build an r_2.
package miuix.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

public class r_2 extends AlertDialog {

    public r_2(Context context) {
        super(context);
    }

    public r_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class a_2 extends AlertDialog.Builder {

        public a_2(Context context) {
            super(context);
        }

        public a_2(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected r_2 newDialog(Context context, int themeResId) {
            return new r_2(context, themeResId);
        }

        @Override
        public r_2 create() {
            return (r_2) super.create();
        }

        @Override
        public r_2 show() {
            return (r_2) super.show();
        }

        @Override
        public r_2 a() {
            return create();
        }

        @Override
        public r_2 L() {
            return show();
        }

        @Override
        public a_2 H(int titleId) {
            setTitle(titleId);
            return this;
        }

        @Override
        public a_2 I(CharSequence title) {
            setTitle(title);
            return this;
        }

        @Override
        public a_2 g(View customTitle) {
            setCustomTitle(customTitle);
            return this;
        }

        @Override
        public a_2 n(int messageId) {
            setMessage(messageId);
            return this;
        }

        @Override
        public a_2 o(CharSequence message) {
            setMessage(message);
            return this;
        }

        @Override
        public a_2 v(int messageId) {
            setMessage(messageId);
            return this;
        }

        @Override
        public a_2 K(View view) {
            setView(view);
            return this;
        }

        @Override
        public a_2 x(View view) {
            setView(view);
            return this;
        }

        @Override
        public a_2 J(int layoutResId) {
            setView(layoutResId);
            return this;
        }

        @Override
        public a_2 B(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public a_2 C(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        @Override
        public a_2 r(int textId, DialogInterface.OnClickListener listener) {
            setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public a_2 s(int textId, DialogInterface.OnClickListener listener) {
            setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public a_2 e(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        @Override
        public a_2 h(boolean cancel) {
            setCanceledOnTouchOutside(cancel);
            return this;
        }

        @Override
        public a_2 x(DialogInterface.OnDismissListener listener) {
            setOnDismissListener(listener);
            return this;
        }

        @Override
        public a_2 o(DialogInterface.OnDismissListener listener) {
            setOnDismissListener(listener);
            return this;
        }

        @Override
        public a_2 w(DialogInterface.OnCancelListener listener) {
            setOnCancelListener(listener);
            return this;
        }

        @Override
        public a_2 A(DialogInterface.OnShowListener listener) {
            setOnShowListener(listener);
            return this;
        }

        @Override
        public a_2 m(CharSequence[] items, DialogInterface.OnClickListener listener) {
            setItems(items, listener);
            return this;
        }

        @Override
        public a_2 F(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
            setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }
    }
}
