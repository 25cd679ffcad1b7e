/*
 * Shows a confirm-style dialog with a title, one or two notes and one or two buttons, and reports
 * which button the user pressed. The constructor creates one SJBeautyDialog and fixes its cancel
 * behaviour. Each show call inflates a fresh layout, hides the parts whose strings are empty, and
 * hands the view to SJBeautyDialog.showCustomDialog. Button clicks come back to onClick, which
 * dismisses the dialog and passes true to the callback for the right button and false for the
 * left.
 */
package com.dorsara.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorsara.R;
import com.dorsara.utils.SJBeautyUtils;

/**
 * Description: dialog
 */
public class SJBeautyUtilsDialog implements OnClickListener {

    private Context                     mContext;
    private TextView                    mTvNote;
    private TextView                    mTvNote2;
    private TextView                    mTvTitle;
    private SJBeautyDialog              mDialog;
    private SJBeautyDialogActionCallBack mCallBack;
    private Button                      mBtnLeft;
    private Button                      mBtnRight;
    private View                        mBtnLine;
    private View                        horizontal_line;

    public SJBeautyUtilsDialog(final Context context, final SJBeautyDialogActionCallBack callback, boolean isCanceledOnTouch) {
        this.mContext = context;
        this.mCallBack = callback;
        this.mDialog = new SJBeautyDialog();
        // One flag drives both back-key cancelling and outside-touch cancelling. It must be set
        // here because SJBeautyDialog applies both only when it builds its Dialog.
        this.mDialog.setCancelable(isCanceledOnTouch);
        this.mDialog.setCanceledOnTouchOutside(isCanceledOnTouch);
    }

    public void dissMiss() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    public SJBeautyDialog getmDialog() {
        return mDialog;
    }

    @Override
    public void onClick(View view) {
        // A click on any view other than the two buttons also reports false.
        boolean confirm = false;
        if (view.getId() == R.id.tv_black_friday_left) {
            confirm = false;
        } else if (view.getId() == R.id.tv_black_friday_right) {
            confirm = true;
        }

        // Dismissal comes before the callback, so the callback runs with the dialog already
        // closing.
        mDialog.dismiss();
        if (mCallBack != null)
            mCallBack.userAction(confirm);
    }

    /**
     * show dialog
     *
     */
    public void showDialogWithSingleButton(String title, String note,String note2, String rightButtonText, int rightButtonTextColor) {
        // A null left text hides the left button and its divider, so the left colour of 0 is never
        // applied.
        showDialogWithTwoButton(title, note, note2,null, 0, rightButtonText, rightButtonTextColor);
    }
    public void showDialogWithTwoButton(String title, String note, String note2, String leftButtonText, int leftButtonTextColor, String rightButtonText, int rightButtonTextColor) {
        View view = View.inflate(mContext, R.layout.sj_beauty_layout_dialog, null);
        mTvNote = (TextView) view.findViewById(R.id.tv_note);
        mTvNote2 = (TextView) view.findViewById(R.id.tv_note2);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mBtnLeft = (Button) view.findViewById(R.id.tv_black_friday_left);
        mBtnRight = (Button) view.findViewById(R.id.tv_black_friday_right);
        mBtnLine = view.findViewById(R.id.v_line);
        horizontal_line = view.findViewById(R.id.horizontal_line);
        // The cast requires the note's parent to be a RelativeLayout, and margins changed on this
        // params object take effect when the view is laid out.
        LayoutParams myParams = (LayoutParams) mTvNote.getLayoutParams();

        // Without a title, the note gets a 23 dp top margin and 17 dp text in place of the hidden
        // title.
        if(TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.GONE);
            myParams.topMargin = SJBeautyUtils.dip2px(23.0f);
            mTvNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
        }else{
            mTvTitle.setText(title);
        }
        if(!TextUtils.isEmpty(note2)){
            LayoutParams params = (LayoutParams) horizontal_line.getLayoutParams();
            params.topMargin = SJBeautyUtils.dip2px(13.0f);
            mTvNote2.setVisibility(View.VISIBLE);
            mTvNote2.setText(note2);
        }else{
            mTvNote2.setVisibility(View.GONE);
        }
        mTvNote.setText(note);
        if (TextUtils.isEmpty(leftButtonText)) {
            mBtnLeft.setVisibility(View.GONE);
            mBtnLine.setVisibility(View.GONE);
        } else {
            mBtnLeft.setVisibility(View.VISIBLE);
            mBtnLine.setVisibility(View.VISIBLE);
            mBtnLeft.setText(leftButtonText);
            mBtnLeft.setTextColor(leftButtonTextColor);
            mBtnLeft.setOnClickListener(this);
        }
        mBtnRight.setText(rightButtonText);
        mBtnRight.setTextColor(rightButtonTextColor);
        mBtnRight.setOnClickListener(this);
        // Seven arguments select the overload whose last parameter is the window animation, so
        // RotateDialog is used as the animation and not as the theme. MATCH_PARENT and
        // WRAP_CONTENT both differ from -100, so the layout is set explicitly. The dialog is shown
        // only for an Activity that is not finishing.
        mDialog.showCustomDialog(mContext, view, 1.0f, Gravity.CENTER, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, R.style.RotateDialog);
    }

}
