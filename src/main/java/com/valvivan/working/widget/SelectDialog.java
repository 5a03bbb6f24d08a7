/*
 * Builds a bottom-anchored list dialog entirely in code. onCreate stacks a ListView of the given
 * names over a centred cancel row inside a white vertical layout, then pins the window to the
 * bottom edge at full width. A row tap forwards the click to the listener and then dismisses, so
 * the listener runs while the dialog is still showing. The cancel row and a touch outside the
 * window only dismiss the dialog.
 */
package com.valvivan.working.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom sheet of choices with a 取消 (cancel) button. Tapping a row reports its index to the
 * listener and closes the dialog.
 */
public class SelectDialog extends Dialog {

    /**
     * The arguments are the raw AdapterView callback values, so position is the index into the
     * names list given to the constructor.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private Activity mActivity;
    private SelectDialogListener mListener;
    private List<String> mNames;

    /**
     * The names list is only handed to the ArrayAdapter in onCreate, so it is read on the first
     * show rather than here. A null listener would only fail on the first row tap.
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        ListView listView = new ListView(mActivity);
        listView.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, mNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        root.addView(listView);

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setTextSize(16);
        cancel.setGravity(Gravity.CENTER);
        // This is 14 dp turned into pixels by the display density and truncated. At density 2.0,
        // for example, it gives 28 px above and below the text.
        int padding = (int) (14 * mActivity.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);

        setContentView(root);
        // Gravity and size are applied to the window after setContentView. The window takes full
        // width and only the height its content needs, so the sheet sits against the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }
}
