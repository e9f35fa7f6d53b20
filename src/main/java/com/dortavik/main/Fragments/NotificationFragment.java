/*
 * Lists the pending Track Me notifications for the current user and lets them accept or reject
 * each one. onCreateView derives the profile id, encoded track id and cell number from stored
 * preferences, then requests the list asynchronously. The adapter and tap handling are set up only
 * once that response succeeds. Tapping an actionable notification opens an Accept/Reject dialog
 * whose choice goes to updateNotification. That method posts the response and, on success, removes
 * the item from the shared notifications list and refreshes the adapter. Both requests share the
 * progress dialog field, and the empty-page image appears whenever the list ends up empty.
 */
package com.dortavik.main.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dortavik.main.Models.CommonResponse;
import com.dortavik.main.Models.Common_SocialProfile;
import com.dortavik.main.Models.Group_Notification.NotificationList;
import com.dortavik.main.Models.Group_Notification.Notification_List;
import com.dortavik.main.R;
import com.dortavik.main.Utils.AppUtils;
import com.dortavik.main.Utils.DialogUtils;
import com.dortavik.main.adapters.NotificationAdapter;
import com.dortavik.main.adapters.RecyclerItemClickListener;
import com.dortavik.main.api.TrackMeApi;
import com.dortavik.main.enums.ErrorMessage;
import com.dortavik.main.enums.PreferenceKey;
import com.dortavik.main.json.GsonHolder;
import com.dortavik.main.json.LoginInfoCache;
import com.dortavik.main.network.ApiClient;
import com.dortavik.main.storage.SharedPrefsHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class NotificationFragment extends Fragment {
    /**
     * Filled from the list response and shared with the adapter, so removing an entry here and
     * calling notifyDataSetChanged updates what is shown. It stays null until a load succeeds.
     */
    List<NotificationList> notifications;
    NotificationAdapter notificationAdapter;
    ImageView emptyPageView;
    String trackId;
    String cellNumber;
    RecyclerView notificationRecycler;
    ProgressDialog progressDialog;
    String profileId;
    /**
     * Stays empty when no social profile is stored, and that empty value is then sent with both
     * requests.
     */
    String encodedTrackId = "";
    /**
     * Holds the last message dialog built, by whichever error path ran most recently.
     */
    MaterialDialog.Builder dialog = null;

    public NotificationFragment(){}

    /**
     * notification_Status is the code for the user's choice: the dialog passes "1" for Accept and
     * "2" for Reject. On success the notification is removed with List.remove(Object), which
     * matches by equals.
     */
    public void updateNotification(String notification_Status, final NotificationList notification) {
        // Reuses the shared progress dialog field, which the callback dismisses on every outcome.
        progressDialog = AppUtils.showProgressDialog(getActivity(), progressDialog);
        ApiClient.createPrimaryService().create(TrackMeApi.class).respondToNotification(encodedTrackId, notification_Status, notification.getNotificationID(), profileId).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        CommonResponse commonResponse = response.body();
                        // Only status "1" removes the item. On any other status the list is left
                        // as it is, but the server message is still shown below.
                        if (commonResponse.getStatus().equals("1")) {
                            notifications.remove(notification);
                            notificationAdapter.notifyDataSetChanged();
                            if (notifications.size() == 0) {
                                emptyPageView.setVisibility(View.VISIBLE);
                            }
                        }
                        Toast.makeText(getActivity(), commonResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        return;
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error Occured while requesting the server", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only for non-200 codes, because both branches of the try return.
                Toast.makeText(getActivity(), "Error Occured while requesting the server", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                // The fragment may already be detached when the call fails. Without an activity no
                // dialog or toast can be built, so it returns early.
                if (getActivity() == null) {
                    return;
                }
                dialog = DialogUtils.buildMessageDialog(getActivity(),"Track Me Notifications", ErrorMessage.CouldntComplete.toString(), "OK");


                // The dialog is shown only while the activity window has focus. Otherwise a toast
                // reports the failure instead.
                if(getActivity().hasWindowFocus()) {
                    dialog.show();
                } else {
                    Toast.makeText(getActivity(), "Error Occured while requesting the server", Toast.LENGTH_SHORT).show();
                }


                dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_notification, viewGroup, false);
        this.emptyPageView = (ImageView) rootView.findViewById(R.id.tv_empty_page);
        this.notificationRecycler = (RecyclerView) rootView.findViewById(R.id.noti_recycler);
        // Each stored value is compared with "a". In that case the matching id stays empty instead
        // of being parsed.
        String socialProfileJson = SharedPrefsHelper.getStringOrDefault(getActivity(), PreferenceKey.SocialProfile.toString());
        String loginInfoJson = SharedPrefsHelper.getStringOrDefault(getActivity(), PreferenceKey.LoginInfo.toString());
        if (socialProfileJson.equals("a")) {
            this.profileId = "";
        } else {
            Common_SocialProfile common_SocialProfile = GsonHolder.getGson().fromJson(socialProfileJson, Common_SocialProfile.class);
            this.profileId = common_SocialProfile.getID();
            // Dashes are stripped from the track id before it is encoded, so a track id "12-34" is
            // encoded as "1234".
            this.trackId = common_SocialProfile.getTrackId().replace("-", "");
            this.encodedTrackId = AppUtils.encodeTrackId(this.trackId);
        }
        // Stored login info of "a" gives an empty cell number. Otherwise the number comes from the
        // cached login info.
        this.cellNumber = loginInfoJson.equals("a") ? "" : LoginInfoCache.getLoginInfo(getActivity()).getCell_Number();
        progressDialog = AppUtils.showProgressDialog(getActivity(), progressDialog);
        // The request is asynchronous, so onCreateView returns the view with an empty recycler,
        // which the callback fills in later.
        ApiClient.createPrimaryService().create(TrackMeApi.class).getCellNotifications(this.encodedTrackId, this.cellNumber, this.profileId).enqueue(new Callback<Notification_List>() {
            @Override
            public void onResponse(Call<Notification_List> call, Response<Notification_List> response) {
                AppUtils.dismissProgressDialog(progressDialog);
                if (response.code() == 200) {
                    try {
                        Notification_List notification_List = response.body();
                        // On status "0" the server's message is toasted and notifications stays
                        // unset, so no adapter or tap handler is attached.
                        if (notification_List.getStatus().equals("0")) {
                            Toast.makeText(getActivity(), notification_List.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        notifications = notification_List.getNotificationList();
                        // An empty list shows the empty-page image but still gets an adapter, so
                        // later removals have something to refresh.
                        if (notifications.size() == 0) {
                            emptyPageView.setVisibility(View.VISIBLE);
                        }
                        notificationAdapter = new NotificationAdapter(getActivity(), notifications);
                        notificationRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        notificationRecycler.setAdapter(notificationAdapter);
                        // The touch listener is attached here rather than in onCreateView because
                        // it indexes into notifications, which exists only after this response.
                        notificationRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), notificationRecycler, new RecyclerItemClickListener.OnRecyclerItemClickListener() {
                            @Override
                            public void onItemClick(View view, final int i) {
                                final MaterialDialog.Builder buildTwoButtonDialog;
                                // Only a notification with a non-empty id and type "1" (compared
                                // ignoring case) opens the action dialog. Taps on any other
                                // notification do nothing.
                                if (!notifications.get(i).getNotificationID().equals("") && notifications.get(i).getNotification_Type().equalsIgnoreCase("1")) {
                                    buildTwoButtonDialog = DialogUtils.buildTwoButtonDialog(getActivity(), "Track Me",
                                            "Choose an action to continue", "Accept", "Reject");


                                    // Without window focus the dialog is never shown, so the tap
                                    // has no visible effect.
                                    if (getActivity().hasWindowFocus()) {
                                        buildTwoButtonDialog.show();
                                    }

                                    // Reject sends "2". The item is looked up by position when the
                                    // button is pressed, not when the dialog was built.
                                    buildTwoButtonDialog.onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            updateNotification("2", notifications.get(i));
                                        }
                                    });

                                    // Accept sends "1" for the same positioned item.
                                    buildTwoButtonDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            updateNotification("1", notifications.get(i));

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onItemLongClick(View view, int i) {

                            }
                        }));
                        return;
                    } catch (Exception e) {


                        // Any exception while handling the body or building the list, including a
                        // null body, ends in this generic error dialog.
                        dialog = DialogUtils.buildMessageDialog(getActivity(),"Notifications", ErrorMessage.CouldntComplete.toString(), "OK");


                        if(getActivity().hasWindowFocus()) {
                            dialog.show();
                        }


                        dialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }
                // Reached only for non-200 responses, since every path inside the try returns.
                Toast.makeText(getActivity(), "Unable to locate API", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Notification_List> call, Throwable t) {
                AppUtils.dismissProgressDialog(progressDialog);
                // Network-level failures toast the throwable's message as is, and String.valueOf
                // turns a null message into the text "null" for the log.
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                Log.d("error msg", String.valueOf(t.getMessage()));
            }
        });
        return rootView;
    }
}
