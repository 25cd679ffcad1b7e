/*
 * Routes clicks on ProfileActivity's views and dialogs: type 0 closes the activity's edit dialog,
 * and any other type dispatches on the clicked view's id. Some cases open bottom sheets whose
 * buttons are wired to activity.clickListener, so their clicks come back into other cases of the
 * same switch. Photo choices set the static ProfileActivity.permissionType before requesting
 * permissions. The intro, nickname and nationality rows start other activities for a result, while
 * the birthday row opens a date picker handled by BirthdayDateSetListener. Every path is skipped
 * when Utils.isFastClick() reports a repeated tap.
 */
package app.base;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elbetix.R;
import com.elbetix.ui.activity.ChooseCountryActivity;
import com.elbetix.ui.activity.EditActivity;
import com.elbetix.ui.activity.ProfileActivity;
import com.showself.utils.Utils;

import app.telrafen.ui.DialogHelper;
import app.callback3.CallbackDispatcher;
import app.callback3.CallbackDispatcher2;

public final class ProfileClickListener implements View.OnClickListener {
    public final int type;
    public final ProfileActivity activity;

    public ProfileClickListener(ProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // A fast repeated click is ignored and leaves the dialog open.
            case 0:
                if (!Utils.isFastClick()) {
                    this.activity.editDialog.dismiss();
                    return;
                }
                return;
            default:
                if (!Utils.isFastClick()) {
                    switch (view.getId()) {
                        case R.id.text_view3:
                            this.activity.loadingDialog.dismiss();
                            return;
                        case R.id.backBtn:
                            this.activity.finish();
                            return;
                        case R.id.button_00b4:
                            // permissionType must be set before requestPhotoPermissions, because
                            // that static value is what tells the two photo choices (2 here, 1
                            // below) apart.
                            ProfileActivity.permissionType = 2;
                            ProfileActivity.requestPhotoPermissions(this.activity);
                            this.activity.loadingDialog.dismiss();
                            return;
                        case R.id.id_00b8:
                            if (this.activity.popupDialog != null) {
                                this.activity.popupDialog.dismiss();
                            }
                            return;
                        // Both gender buttons show the same confirmation dialog and differ only in
                        // the callback: CallbackDispatcher with code 25 here, CallbackDispatcher2
                        // with code 26 for button_00ba.
                        case R.id.button2_00b9: {
                            Context context = this.activity;
                            Utils.showConfirmDialog(context, context.getString(R.string.string_036e), Utils.getResString(R.string.string_066f), this.activity.getString(R.string.string_0277), this.activity.getResources().getColor(R.color.color_005b), this.activity.getString(R.string.string_0309), this.activity.getResources().getColor(R.color.color_006e), new CallbackDispatcher(this, 25), true);
                            return;
                        }
                        case R.id.button_00ba: {
                            Context context = this.activity;
                            Utils.showConfirmDialog(context, context.getString(R.string.string_036e), Utils.getResString(R.string.string_066f), this.activity.getString(R.string.string_0277), this.activity.getResources().getColor(R.color.color_005b), this.activity.getString(R.string.string_0309), this.activity.getResources().getColor(R.color.color_006e), new CallbackDispatcher2(this, 26), true);
                            return;
                        }
                        case R.id.button2_00da:
                            ProfileActivity.permissionType = 1;
                            ProfileActivity.requestPhotoPermissions(this.activity);
                            this.activity.loadingDialog.dismiss();
                            return;
                        case R.id.avatar_view_033c: {
                            int permissionType = ProfileActivity.permissionType;
                            // The sheet's three views get activity.clickListener, so their clicks
                            // come back into the R.id.button_00b4, R.id.button2_00da and R.id.text_view3 cases
                            // above.
                            this.activity.loadingDialog = new Dialog(this.activity, R.style.DialogTheme_02f7);
                            View childAt = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.layout_profile_click_listener_on_click, (ViewGroup) null);
                            TextView textView = (TextView) childAt.findViewById(R.id.button_00b4);
                            TextView textView2 = (TextView) childAt.findViewById(R.id.button2_00da);
                            TextView textView3 = (TextView) childAt.findViewById(R.id.text_view3);
                            this.activity.loadingDialog.setContentView(childAt);
                            this.activity.loadingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            this.activity.loadingDialog.getWindow().setGravity(Gravity.BOTTOM);
                            this.activity.loadingDialog.getWindow().setWindowAnimations(R.style.WindowAnim_02eb);
                            this.activity.loadingDialog.setCanceledOnTouchOutside(true);
                            this.activity.loadingDialog.show();
                            textView.setOnClickListener(this.activity.clickListener);
                            textView2.setOnClickListener(this.activity.clickListener);
                            textView3.setOnClickListener(this.activity.clickListener);
                            return;
                        }
                        // Editing only opens on the user's own profile; request code 2 with an
                        // editnum of 80 marks this as the intro edit.
                        case R.id.intro_layout:
                            if (this.activity.isSelf) {
                                Intent intent = new Intent();
                                intent.setClass(this.activity, EditActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("title", this.activity.getString(R.string.edt_introduction_tip));
                                bundle.putString("context", this.activity.pageInfo.getIntro());
                                bundle.putInt("editnum", 80);
                                intent.putExtras(bundle);
                                this.activity.startActivityForResult(intent, 2);
                                return;
                            }
                            return;
                        case R.id.birthday_layout:
                            if (this.activity.isSelf) {
                                // The dialog starts on the activity's stored birthYear, birthMonth
                                // and birthDay, and has a fixed minimum selectable date.
                                DatePickerDialog datePickerDialog = new DatePickerDialog(this.activity, 3, new BirthdayDateSetListener(this.activity), this.activity.birthYear, this.activity.birthMonth, this.activity.birthDay);
                                datePickerDialog.getDatePicker().setMinDate(-2145945600000L);
                                datePickerDialog.show();
                                return;
                            }
                            return;
                        // Unlike the other rows, the country picker opens whether or not the
                        // profile is the user's own; its result comes back under request code 123.
                        case R.id.nationality_layout:
                            this.activity.startActivityForResult(new Intent(this.activity, ChooseCountryActivity.class), 123);
                            return;
                        // Request code 1 with an editnum of 30 marks the nickname edit.
                        case R.id.nickname_layout:
                            if (this.activity.isSelf) {
                                Intent intent2 = new Intent();
                                intent2.setClass(this.activity, EditActivity.class);
                                Bundle bundle2 = new Bundle();
                                bundle2.putString("title", this.activity.getString(R.string.forbiden));
                                bundle2.putString("context", this.activity.pageInfo.getUsername());
                                bundle2.putInt("editnum", 30);
                                intent2.putExtras(bundle2);
                                this.activity.startActivityForResult(intent2, 1);
                                return;
                            }
                            return;
                        case R.id.gender_layout:
                            if (this.activity.isSelf) {
                                // A zero from getIsGender() blocks the gender sheet and shows a
                                // toast instead.
                                if (this.activity.pageInfo.getIsGender() == 0) {
                                            Utils.showToast(this.activity.getString(R.string.string_033e));
                                    return;
                                }
                                ProfileActivity profileActivity = this.activity;
                                profileActivity.popupDialog = new DialogHelper();
                                int gender = this.activity.pageInfo.getGender();
                                View.OnClickListener onClickListener = this.activity.clickListener;
                                DialogHelper dialogHelper = this.activity.popupDialog;
                                View genderView = View.inflate(this.activity, R.layout.layout_profile_click_listener_on_click_018c, null);
                                Button button = (Button) genderView.findViewById(R.id.button_00ba);
                                Button button2 = (Button) genderView.findViewById(R.id.button2_00b9);
                                // The current gender's button is shown in red and the other in
                                // grey: gender 1 highlights button_00ba, and any other value
                                // highlights button2_00b9.
                                if (gender == 1) {
                                    button.setTextColor(Color.parseColor("#ff3b30"));
                                    button2.setTextColor(Color.parseColor("#404040"));
                                } else {
                                    button2.setTextColor(Color.parseColor("#ff3b30"));
                                    button.setTextColor(Color.parseColor("#404040"));
                                }
                                button.setOnClickListener(onClickListener);
                                button2.setOnClickListener(onClickListener);
                                // All three views route back to the R.id.button_00ba, R.id.button2_00b9 and
                                // R.id.id_00b8 cases of this same listener.
                                genderView.findViewById(R.id.id_00b8).setOnClickListener(onClickListener);
                                // The sheet is anchored to the bottom, full width and 207 dp tall.
                                dialogHelper.showDialogWithAnimation(this.activity, genderView, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, com.elbetix.utils.AppUtils.dpToPxDefault(207.0f), 0);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
        }
    }
}
